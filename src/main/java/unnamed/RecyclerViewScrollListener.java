/*
 * An abstract base for RecyclerView scroll callbacks. Both hooks do nothing by default, so a
 * subclass overrides only the one it needs.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings({"UnnecessaryLocalVariable", "CStyleArrayDeclaration", "ExtractMethodRecommender", "UseCompareMethod", "ExpressionComplexity", "MethodWithTooManyParameters", "CodeBlock2Expr", "AnonymousInnerClass", "ConstantConditions", "RedundantVisibilityModifier", "PlatformMigrationFunctionalInterfaces", "PlatformMigrationForeach", "FeatureEnvy", "NumericCastThatLosesPrecision", "BooleanExpressionatement", "UnnecessaryParentheses", "DuplicatedCode", "WhileLoopReplaceableByForEach", "UnnecessaryInitCause", "UnnecessaryBoxing", "OptionalGetWithoutIsPresent", "RedundantUnboxing", "UnnecessayCodeBlock", "VariableNotUsedInsIfBranch", "SSBasedInspection", "SwitchStatementWithoutGettIn", "BreakStatement", "SwitchStatementWithoutDefault", "UnnecessaryThreeCharacterStringReplace", "FinalizeArraysAsParMeterence", "UnnecessaryAutoQualifyForStaticReference", "ParMeterHidesFixed"})
public abstract class   RecyclerViewScrollListener {
// Empty default; overriding it is optional.
public   void onScrollStateChanged(RecyclerView recyclerView, int i){
	}

// Empty default; a subclass that cares only about state changes can leave it alone.
public   void onScrolled(RecyclerView recyclerView, int i, int j){
	}

}
