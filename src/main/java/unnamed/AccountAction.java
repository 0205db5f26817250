/*
 * FlowEmitter whose behaviour is chosen by the tipo byte of one of four shared instances. Code 0
 * stores the received account and refreshes, and code 1 turns player events into saved problem
 * records for the active list entry. Code 2 adds one to the guide refresh counter. Any other code
 * requests a guide update for a list event when live content is absent from the set of content
 * types. Every branch returns the unit value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.Set;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class AccountAction
implements FlowEmitter {
    public static final AccountAction SET_ACCOUNT;
    public static final AccountAction UPDATE_STATUS;
    public static final AccountAction INCREMENT_COUNTER;
    public static final AccountAction FILTER_LIVE;
    public final byte tipo;

    static {
        SET_ACCOUNT = new AccountAction((byte)0);
        UPDATE_STATUS = new AccountAction((byte)1);
        INCREMENT_COUNTER = new AccountAction((byte)2);
        FILTER_LIVE = new AccountAction((byte)3);
    }

    public AccountAction(byte b2) {
        this.tipo = b2;
    }

    @Override
    public final Object emit(Object object, Continuation continuation) {
        String noMessage = null;
        switch (this.tipo) {
            case 0: {
                PlaybackState2 cuenta = (PlaybackState2)object;
                // The assignment and the refresh run together under VodScreenState.INSTANCE, relative
                // to any other code that locks it.
                synchronized (VodScreenState.INSTANCE) {
                    VodScreenState.cuenta = cuenta;
                    VodScreenState.refresh();
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                ListState vencida = ListState.VENCIDA;
                EventoReproductor eventoReproductor = (EventoReproductor)object;
                UnitValue unitValue = UnitValue.INSTANCE;
                AppState appState = AppState.INSTANCE;
                ListEntry entry = AppState.activeEntry;
                // Events are ignored while no list entry is active.
                if (entry != null) {
                    if (eventoReproductor instanceof ListaWrapper) {
                        // A list event for an entry other than AppState.currentId saves a record
                        // for the active entry with the state and both texts null.
                        if (!AppUtils.equalsNullSafe(AppState.currentId, entry.id)) {
                            SharedPreferences prefs = PanelStore.prefs;
                            PanelStore.saveProblem(entry.id, null, null, null, 28);
                        }
                    } else if (eventoReproductor instanceof EventoFin) {
                        EventoFin eventoFin = (EventoFin)eventoReproductor;
                        ListState listState;
                        // Maps the end reason to a list state. SIN_LISTA gives no state, and a
                        // finished event gives NO_ES_LISTA. A blocked event gives VENCIDA, and
                        // CUENTA_RECHAZADA and PAUSA_PANEL give RECHAZADA and PAUSA. Any other
                        // reason gives NO_RESPONDE only outside the RED menu section and only
                        // while the network is connected. Otherwise nothing is saved.
                        if (eventoFin.motivo != EndReason.SIN_LISTA) {
                            if (eventoFin.terminado) {
                                listState = ListState.NO_ES_LISTA;
                            } else if (eventoFin.isBlocked()) {
                                listState = vencida;
                            } else {
                                EndReason motivo = eventoFin.motivo;
                                if (motivo == EndReason.CUENTA_RECHAZADA) {
                                    listState = ListState.RECHAZADA;
                                } else if (motivo == EndReason.PAUSA_PANEL) {
                                    listState = ListState.PAUSA;
                                } else if (eventoFin.getDetalle().menu != MenuSection.RED) {
                                    List actions = ConnectivityUtils.settingsActions;
                                    Context context = AppState.appContext;
                                    // The network can be checked only after the app context is
                                    // set. Without it, an uninitialized error is raised.
                                    if (context == null) {
                                        AppUtils.throwUninitialized("app");
                                        throw null;
                                    }
                                    if (ConnectivityUtils.isNetworkConnected(context)) {
                                        listState = ListState.NO_RESPONDE;
                                    } else {
                                        listState = null;
                                    }
                                } else {
                                    listState = null;
                                }
                            }
                        } else {
                            listState = null;
                        }
                        if (listState != null) {
                            SharedPreferences prefs = PanelStore.prefs;
                            String id = entry.id;
                            EventType detalle = eventoFin.detalle;
                            String mensaje;
                            // Falls back to the entry's expiry date when the event has no detail
                            // or its detail has no message.
                            if (detalle == null || (mensaje = detalle.mensaje) == null) {
                                mensaje = entry.expiry;
                            }
                            // Only an expired list keeps its message.
                            PanelStore.saveProblem(id, listState, listState == vencida ? mensaje : noMessage, eventoFin.getDetalle().texto, 8);
                        }
                    }
                }
                return unitValue;
            }
            case 2: {
                ((Number)object).intValue();
                MutableStateFlow refreshCount = GuideUpdater.INSTANCE.getRefreshCount();
                // The emitted number itself is not used. Each emission adds one to the current
                // refreshCount, so 4 becomes 5.
                int n = ((Number)refreshCount.getValue()).intValue() + 1;
                refreshCount.setValue(Integer.valueOf(n));
                return UnitValue.INSTANCE;
            }
        }
        // Expects a pair of a player event and a set of content types. Only a list event whose set
        // lacks VIVO triggers a guide update for its account's entry and key.
        ValuePair pair = (ValuePair)object;
        EventoReproductor evento = (EventoReproductor)pair.first;
        Set contentTypes = (Set)pair.second;
        if (evento instanceof ListaWrapper && !contentTypes.contains(ContentType.VIVO)) {
            GuideUpdater guideUpdater = GuideUpdater.INSTANCE;
            Account account = ((ListaWrapper)evento).account;
            GuideUpdater.requestUpdate(account.entry, account.key, false);
        }
        return UnitValue.INSTANCE;
    }
}
