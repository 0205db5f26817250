/*
 * One class serves as fourteen suspend callbacks tied to an InicioActivity, and kind selects which
 * one. invoke receives a value and a continuation, creates a fresh instance of the same kind bound
 * to that continuation, and runs its invokeSuspend at once. Each body refreshes some part of the home
 * screen through the activity. The received value is only cast to the type expected for its kind,
 * so a value of another type fails with ClassCastException, and the value never reaches the body.
 */
package unnamed;

import android.widget.TextView;

import app.nucleo.ui.InicioActivity;

import com.xenoplayer.tv.R;

import java.util.Set;

public final class InicioSuspendLambda extends TaggedNode implements BinaryCallback {
    
	/**
	 * Selects both the value type that invoke expects and the work that invokeSuspend does. Any value
	 * other than 0 to 12 behaves as 13.
	 */
	public final byte kind;
	
	public final InicioActivity activity;
	
	/**
	 * Passes 2 and the continuation to the TaggedNode constructor. The activity and kind are
	 * copied into every instance that create makes.
	 */
	public InicioSuspendLambda(InicioActivity activity, Continuation continuation, byte kind) {
		super(2, continuation);
		this.kind = kind;
		this.activity = activity;
	}
	
	/**
	 * Returns the unit value on every path, after the new instance's body has run synchronously
	 * inside this call.
	 */
	@Override
	public final Object invoke(Object value, Object continuation) {
		UnitValue unit = UnitValue.INSTANCE;
		if (kind == 0) {
			// Kinds 1 to 3, 5 and 8 to 11 receive a Number and take its int value. Kind 4 and the
			// default branch expect a UnitValue, 6 a SituationState, 7 a String and 12 a Set.
			AvisoInfo aviso = (AvisoInfo) value;
			((InicioSuspendLambda) create((Continuation) continuation, aviso)).invokeSuspend(unit);
			return unit;
		} else if (kind == 1) {
			int number = ((Number) value).intValue();
			((InicioSuspendLambda) create((Continuation) continuation, number)).invokeSuspend(unit);
			return unit;
		} else if (kind == 2) {
			int number = ((Number) value).intValue();
			((InicioSuspendLambda) create((Continuation) continuation, number)).invokeSuspend(unit);
			return unit;
		} else if (kind == 3) {
			int number = ((Number) value).intValue();
			((InicioSuspendLambda) create((Continuation) continuation, number)).invokeSuspend(unit);
			return unit;
		} else if (kind == 4) {
			UnitValue received = (UnitValue) value;
			((InicioSuspendLambda) create((Continuation) continuation, received)).invokeSuspend(unit);
			return unit;
		} else if (kind == 5) {
			int number = ((Number) value).intValue();
			((InicioSuspendLambda) create((Continuation) continuation, number)).invokeSuspend(unit);
			return unit;
		} else if (kind == 6) {
			SituationState state = (SituationState) value;
			((InicioSuspendLambda) create((Continuation) continuation, state)).invokeSuspend(unit);
			return unit;
		} else if (kind == 7) {
			String text = (String) value;
			((InicioSuspendLambda) create((Continuation) continuation, text)).invokeSuspend(unit);
			return unit;
		} else if (kind == 8) {
			int number = ((Number) value).intValue();
			((InicioSuspendLambda) create((Continuation) continuation, number)).invokeSuspend(unit);
			return unit;
		} else if (kind == 9) {
			int number = ((Number) value).intValue();
			((InicioSuspendLambda) create((Continuation) continuation, number)).invokeSuspend(unit);
			return unit;
		} else if (kind == 10) {
			int number = ((Number) value).intValue();
			((InicioSuspendLambda) create((Continuation) continuation, number)).invokeSuspend(unit);
			return unit;
		} else if (kind == 11) {
			int number = ((Number) value).intValue();
			((InicioSuspendLambda) create((Continuation) continuation, number)).invokeSuspend(unit);
			return unit;
		} else if (kind == 12) {
			Set set = (Set) value;
			((InicioSuspendLambda) create((Continuation) continuation, set)).invokeSuspend(unit);
			return unit;
		} else {
			UnitValue received = (UnitValue) value;
			((InicioSuspendLambda) create((Continuation) continuation, received)).invokeSuspend(unit);
			return unit;
		}
	}
	
	/**
	 * Ignores value and always returns a new instance, so separate invocations never share one
	 * instance. Kinds outside 0 to 12 are mapped to 13.
	 */
	@Override
	public final Continuation create(Continuation continuation, Object value) {
		if (kind == 0) {
			return new InicioSuspendLambda(activity, continuation, (byte) 0);
		} else if (kind == 1) {
			return new InicioSuspendLambda(activity, continuation, (byte) 1);
		} else if (kind == 2) {
			return new InicioSuspendLambda(activity, continuation, (byte) 2);
		} else if (kind == 3) {
			return new InicioSuspendLambda(activity, continuation, (byte) 3);
		} else if (kind == 4) {
			return new InicioSuspendLambda(activity, continuation, (byte) 4);
		} else if (kind == 5) {
			return new InicioSuspendLambda(activity, continuation, (byte) 5);
		} else if (kind == 6) {
			return new InicioSuspendLambda(activity, continuation, (byte) 6);
		} else if (kind == 7) {
			return new InicioSuspendLambda(activity, continuation, (byte) 7);
		} else if (kind == 8) {
			return new InicioSuspendLambda(activity, continuation, (byte) 8);
		} else if (kind == 9) {
			return new InicioSuspendLambda(activity, continuation, (byte) 9);
		} else if (kind == 10) {
			return new InicioSuspendLambda(activity, continuation, (byte) 10);
		} else if (kind == 11) {
			return new InicioSuspendLambda(activity, continuation, (byte) 11);
		} else if (kind == 12) {
			return new InicioSuspendLambda(activity, continuation, (byte) 12);
		} else {
			return new InicioSuspendLambda(activity, continuation, (byte) 13);
		}
	}
	
	/**
	 * Every branch first passes result to ResultUtils.checkResult and then calls into the
	 * activity. Several kinds share a body: 1 to 3 call refrescarEstadoAvisos, 8 and 9 call
	 * actualizarPastillaLista, and 10 to 12 call refrescarFiltros.
	 */
	@Override
	public final Object invokeSuspend(Object result) {
		if (kind == 0) {
			ResultUtils.checkResult(result);
			InicioActivity activity = this.activity;
			int[] cardViewIds = InicioActivity.cardViewIds;
			activity.actualizarTarjetasEstado();
			return UnitValue.INSTANCE;
		} else if (kind == 1) {
			ResultUtils.checkResult(result);
			InicioActivity activity = this.activity;
			int[] cardViewIds = InicioActivity.cardViewIds;
			activity.refrescarEstadoAvisos();
			return UnitValue.INSTANCE;
		} else if (kind == 2) {
			ResultUtils.checkResult(result);
			InicioActivity activity = this.activity;
			int[] cardViewIds = InicioActivity.cardViewIds;
			activity.refrescarEstadoAvisos();
			return UnitValue.INSTANCE;
		} else if (kind == 3) {
			ResultUtils.checkResult(result);
			InicioActivity activity = this.activity;
			int[] cardViewIds = InicioActivity.cardViewIds;
			activity.refrescarEstadoAvisos();
			return UnitValue.INSTANCE;
		} else if (kind == 4) {
			ResultUtils.checkResult(result);
			HomeRowsBinder filas = this.activity.filas;
			// If filas is not set on the activity, throwUninitialized is called and the following
			// throw ends the method before refreshRecent is reached.
			if (filas == null) {
				AppUtils.throwUninitialized("filas");
				throw null;
			} else {
				filas.refreshRecent();
				return UnitValue.INSTANCE;
			}
		} else if (kind == 5) {
			ResultUtils.checkResult(result);
			ServerSync serverSync = ServerSync.INSTANCE;
			// abrirActivacion runs only while ServerSync reports no active lock. Otherwise this kind
			// does nothing.
			if (!ServerSync.isLockActive()) {
				InicioActivity activity = this.activity;
				int[] cardViewIds = InicioActivity.cardViewIds;
				activity.abrirActivacion();
			}

			return UnitValue.INSTANCE;
		} else if (kind == 6) {
			ResultUtils.checkResult(result);
			InicioActivity activity = this.activity;
			int[] cardViewIds = InicioActivity.cardViewIds;
			// Here actualizarTextoVence runs before mostrarAvisoLicencia, while kind 7 calls only
			// the second.
			activity.actualizarTextoVence();
			activity.mostrarAvisoLicencia();
			return UnitValue.INSTANCE;
		} else if (kind == 7) {
			ResultUtils.checkResult(result);
			InicioActivity activity = this.activity;
			int[] cardViewIds = InicioActivity.cardViewIds;
			activity.mostrarAvisoLicencia();
			return UnitValue.INSTANCE;
		} else if (kind == 8) {
			ResultUtils.checkResult(result);
			InicioActivity activity = this.activity;
			int[] cardViewIds = InicioActivity.cardViewIds;
			activity.actualizarPastillaLista();
			return UnitValue.INSTANCE;
		} else if (kind == 9) {
			ResultUtils.checkResult(result);
			InicioActivity activity = this.activity;
			int[] cardViewIds = InicioActivity.cardViewIds;
			activity.actualizarPastillaLista();
			return UnitValue.INSTANCE;
		} else if (kind == 10) {
			ResultUtils.checkResult(result);
			InicioActivity activity = this.activity;
			int[] cardViewIds = InicioActivity.cardViewIds;
			activity.refrescarFiltros();
			return UnitValue.INSTANCE;
		} else if (kind == 11) {
			ResultUtils.checkResult(result);
			InicioActivity activity = this.activity;
			int[] cardViewIds = InicioActivity.cardViewIds;
			activity.refrescarFiltros();
			return UnitValue.INSTANCE;
		} else if (kind == 12) {
			ResultUtils.checkResult(result);
			InicioActivity activity = this.activity;
			int[] cardViewIds = InicioActivity.cardViewIds;
			activity.refrescarFiltros();
			return UnitValue.INSTANCE;
		} else {
			ResultUtils.checkResult(result);
			// The text is set only when findViewById returns the clock view. The date shown is
			// SecureStore's current time formatted by formatShortDate.
			TextView reloj = (TextView) this.activity.findViewById(R.id.reloj);
			if (reloj != null) {
				reloj.setText(DateTimeFormatUtils.formatShortDate(SecureStore.shared.currentTime()));
			}

			this.activity.actualizarTextoVence();
			AppState appState = AppState.INSTANCE;
			Catalog activeCatalog = AppState.activeCatalog;
			// actualizarMensaje runs only when a catalog is active, but appState.refresh runs in
			// either case, after the screen updates.
			if (activeCatalog != null) {
				this.activity.actualizarMensaje(activeCatalog);
			}

			appState.refresh();
			return UnitValue.INSTANCE;
		}
	}
}
