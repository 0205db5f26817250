/*
 * Five confirmation outcomes, declared as plain constants with no fields.
 */
package unnamed;

public enum ConfirmAction {
    OK,
    APAGADO,
    SIN_ACTIVAR,
    GUARDAR,
    TIRAR;

    ConfirmAction() {
    }
}
