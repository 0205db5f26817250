/*
 * A polynomial over a GaloisField, kept normalized. Leading zero coefficients are stripped, so
 * coefficients[0] is non-zero unless the polynomial is zero, in which case it is exactly {0}.
 * degree() and isZero() rely on that form. Addition XORs the aligned coefficients, and toString
 * writes each coefficient as a power of a, read from the field's log table.
 */
package unnamed;

// Polynomial over a Galois field; coefficients run from the highest degree down.
public final class GenericPoly {
    public final GaloisField field;
    public final int[] coefficients;

    public GenericPoly(GaloisField field, int[] coefficients) {
        int firstNonZero;
        // An empty coefficient array is rejected.
        if(coefficients.length == 0) {
            SentinelSupplier.fail();
            throw null;
        }
        this.field = field;
        int length = coefficients.length;
        if(length > 1 && coefficients[0] == 0) {
            // Leading zeros are stripped. For example, {0,0,5,1} becomes {5,1} with degree 1, and
            // {0,0} becomes the single zero {0}.
            for(firstNonZero = 1; firstNonZero < length && coefficients[firstNonZero] == 0; ++firstNonZero) {
            }
            if(firstNonZero == length) {
                this.coefficients = new int[]{0};
                return;
            }
            this.coefficients = new int[length - firstNonZero];
            System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, length - firstNonZero);
        }
        else {
            // The caller's array is kept as is, with no copy, so later changes to it change this
            // polynomial.
            this.coefficients = coefficients;
        }
    }

    public final GenericPoly add(GenericPoly other) {
        GaloisField thisField = this.field;
        GaloisField otherField = other.field;
        // Operands from different fields are logged and yield null instead of a sum.
        if(!thisField.equals(otherField)) {
            Logger2.error("GenericGFPolys do not have same GenericGF field");
            return null;
        }
        // Adding zero returns the other operand object itself.
        if(this.isZero()) {
            return other;
        }
        if(other.isZero()) {
            return this;
        }
        int[] coefficients = other.coefficients;
        int[] thisCoeffs = this.coefficients;
        // After the swap, coefficients is the longer array. Its extra leading terms are copied
        // unchanged, and the aligned tail is XORed. For example, {1,2,3} + {4,5} gives {1, 2^4,
        // 3^5} = {1,6,6}.
        if(thisCoeffs.length > coefficients.length) {
            int[] temp = coefficients;
            coefficients = thisCoeffs;
            thisCoeffs = temp;
        }
        int[] sumDiff = new int[coefficients.length];
        int lengthDiff = coefficients.length - thisCoeffs.length;
        System.arraycopy(coefficients, 0, sumDiff, 0, lengthDiff);
        for(int i = lengthDiff; i < coefficients.length; ++i) {
            sumDiff[i] = thisCoeffs[i - lengthDiff] ^ coefficients[i];
        }
        // The constructor renormalizes terms that cancel. For example, {3,1} + {3,2} gives {0,3},
        // stored as {3}.
        return new GenericPoly(thisField, sumDiff);
    }

    public final int degree() {
        return this.coefficients.length - 1;
    }

    public final boolean isZero() {
        return this.coefficients[0] == 0;
    }

    @Override
    public final String toString() {
        if(this.isZero()) {
            return "0";
        }
        // Terms are written from the highest degree down and zero coefficients are skipped. A
        // coefficient of 1 on a non-constant term is omitted, so that term prints just as x^2.
        StringBuilder result = new StringBuilder(this.degree() * 8);
        for(int degree = this.degree(); degree >= 0; --degree) {
            int coefficient = this.coefficients[this.coefficients.length - 1 - degree];
            if(coefficient != 0) {
                if(coefficient < 0) {
                    if(degree == this.degree()) {
                        result.append("-");
                    }
                    else {
                        result.append(" - ");
                    }
                    coefficient = -coefficient;
                }
                else if(result.length() > 0) {
                    result.append(" + ");
                }
                if(degree == 0 || coefficient != 1) {
                    GaloisField field = this.field;
                    if(coefficient == 0) {
                        field.getClass();
                        SentinelSupplier.fail();
                        return null;
                    }
                    // The coefficient is printed as its discrete log: 1 for log 0, a for log 1,
                    // and a^n otherwise.
                    int logValue = field.logTable[coefficient];
                    if(logValue == 0) {
                        result.append('1');
                    }
                    else if(logValue == 1) {
                        result.append('a');
                    }
                    else {
                        result.append("a^");
                        result.append(logValue);
                    }
                }
                if(degree != 0) {
                    if(degree == 1) {
                        result.append('x');
                    }
                    else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }
}
