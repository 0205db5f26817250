/*
 * Adapts a delegate transformer by kind. Kind 0 wraps a Long into a LoadProgress with an empty map
 * and false before delegating. Any other kind asks the delegate for a view built from a dialog's
 * content group and adds it to that group. Both paths return UnitValue.INSTANCE, and the
 * delegate's own result is not returned.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings({"UnnecessaryLocalVariable", "CStyleArrayDeclaration", "ExtractMethodRecommender", "UseCompareMethod", "ExpressionComplexity", "MethodWithTooManyParameters", "CodeBlock2Expr", "AnonymousInnerClass", "ConstantConditions", "RedundantVisibilityModifier", "PlatformMigrationFunctionalInterfaces", "PlatformMigrationForeach", "FeatureEnvy", "NumericCastThatLosesPrecision", "BooleanExpressionatement", "UnnecessaryParentheses", "DuplicatedCode", "WhileLoopReplaceableByForEach", "UnnecessaryInitCause", "UnnecessaryBoxing", "OptionalGetWithoutIsPresent", "RedundantUnboxing", "UnnecessayCodeBlock", "VariableNotUsedInsIfBranch", "SSBasedInspection", "SwitchStatementWithoutGettIn", "BreakStatement", "SwitchStatementWithoutDefault", "UnnecessaryThreeCharacterStringReplace", "FinalizeArraysAsParMeterence", "UnnecessaryAutoQualifyForStaticReference", "ParMeterHidesFixed"})
public final   class   CompositeFunction
	implements ObjectTransformer  {
public final byte kind;
public final ObjectTransformer delegate;

public   CompositeFunction(ObjectTransformer delegate, byte b){
		super();
				this.kind = b;
		this.delegate = delegate;
	}

@Override
public final   Object transform(Object r){
		final UnitValue unit = UnitValue.INSTANCE;
		switch (this.kind) {
			case 0:
				final long longValue = (Long) r;
				this.delegate.transform(new LoadProgress(longValue, EmptyMap.INSTANCE, false));
				return unit;
			default:
				final DialogHolder dialogHolder = (DialogHolder) r;
				final ViewGroup content = dialogHolder.contenido;
				// A missing contenido is reported through throwUninitialized, and the throw null
				// after it ends the branch even if that call returns.
				if (content == null) {
					Checks.throwUninitialized("contenido");
					throw null;
				}
				// The delegate receives the content group and must return a View.
				content.addView((View) this.delegate.transform(content));
				return unit;
		}

	}

}
