/*
 * Immutable value describing a device through the enUso, apagada and probando flags and an
 * optional problema text. Equality is by value over all four fields.
 */
package unnamed;

public final class DeviceState {
    public final boolean enUso;
    public final boolean apagada;
    public final String problema;
    public final boolean probando;

    public DeviceState(boolean enUso, boolean apagada, String problema, boolean probando) {
        this.enUso = enUso;
        this.apagada = apagada;
        this.problema = problema;
        this.probando = probando;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof DeviceState)) {
            return false;
        } else {
            DeviceState deviceState = (DeviceState)obj;
            if (this.enUso != deviceState.enUso) {
                return false;
            } else if (this.apagada != deviceState.apagada) {
                return false;
            } else if (!AppUtils.equalsNullSafe(this.problema, deviceState.problema)) {
                return false;
            } else {
                return this.probando == deviceState.probando;
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, in declaration order, with
        // multiplier 31, so equal states hash alike.
        int result = Boolean.hashCode(this.enUso);
        result = result * 31 + Boolean.hashCode(this.apagada);
        int temp = result * 31;
        String problemaValue = this.problema;
        int hash = problemaValue != null ? problemaValue.hashCode() : 0;
        result = temp + hash;
        result = result * 31 + Boolean.hashCode(this.probando);
        return result;
    }

    @Override
    public String toString() {
        return "Estado(enUso=" + this.enUso + ", apagada=" + this.apagada + ", problema=" + this.problema + ", probando=" + this.probando + ')';
    }
}
