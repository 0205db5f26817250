/*
 * An abstract base for RecyclerView scroll callbacks: a RecyclerView.OnScrollListener, whose two
 * hooks do nothing by default, so a subclass overrides only the one it needs.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings({"UnnecessaryLocalVariable", "CStyleArrayDeclaration", "ExtractMethodRecommender", "UseCompareMethod", "ExpressionComplexity", "MethodWithTooManyParameters", "CodeBlock2Expr", "AnonymousInnerClass", "ConstantConditions", "RedundantVisibilityModifier", "PlatformMigrationFunctionalInterfaces", "PlatformMigrationForeach", "FeatureEnvy", "NumericCastThatLosesPrecision", "BooleanExpressionatement", "UnnecessaryParentheses", "DuplicatedCode", "WhileLoopReplaceableByForEach", "UnnecessaryInitCause", "UnnecessaryBoxing", "OptionalGetWithoutIsPresent", "RedundantUnboxing", "UnnecessayCodeBlock", "VariableNotUsedInsIfBranch", "SSBasedInspection", "SwitchStatementWithoutGettIn", "BreakStatement", "SwitchStatementWithoutDefault", "UnnecessaryThreeCharacterStringReplace", "FinalizeArraysAsParMeterence", "UnnecessaryAutoQualifyForStaticReference", "ParMeterHidesFixed"})
public abstract class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {
}
