/*
 * A concrete track selection that passes its source and track indices straight to
 * BaseTrackSelection and carries no selection data of its own.
 */
package unnamed;

@SuppressWarnings({"UnnecessaryLocalVariable", "CStyleArrayDeclaration", "ExtractMethodRecommender", "UseCompareMethod", "ExpressionComplexity", "MethodWithTooManyParameters", "CodeBlock2Expr", "AnonymousInnerClass", "ConstantConditions", "RedundantVisibilityModifier", "PlatformMigrationFunctionalInterfaces", "PlatformMigrationForeach", "FeatureEnvy", "NumericCastThatLosesPrecision", "BooleanExpressionatement", "UnnecessaryParentheses", "DuplicatedCode", "WhileLoopReplaceableByForEach", "UnnecessaryInitCause", "UnnecessaryBoxing", "OptionalGetWithoutIsPresent", "RedundantUnboxing", "UnnecessayCodeBlock", "VariableNotUsedInsIfBranch", "SSBasedInspection", "SwitchStatementWithoutGettIn", "BreakStatement", "SwitchStatementWithoutDefault", "UnnecessaryThreeCharacterStringReplace", "FinalizeArraysAsParMeterence", "UnnecessaryAutoQualifyForStaticReference", "ParMeterHidesFixed"})
public final   class   IntArrayHolder
	extends BaseTrackSelection  {
// Adds no state of its own; both arguments go to the base constructor as given.
public   IntArrayHolder(TrackGroup source, int[] tracks){
		super(source, tracks);

}

// Always returns null, so callers never get extra data from this selection.
@Override
public final   Object getSelectionData(){
		return null;
	}

}
