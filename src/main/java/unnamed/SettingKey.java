/*
 * Names four stored setting entries: server, user, password and address.
 */
package unnamed;

public enum SettingKey {
    SERVIDOR,
    USUARIO,
    CLAVE,
    DIRECCION;

    private SettingKey() {
    }
}
