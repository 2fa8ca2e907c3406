/*
 * Arithmetic over a finite field of size elements, using precomputed power and logarithm tables so
 * that multiplication and inversion become table lookups. The constructor fills both tables by
 * repeated doubling reduced by primitive. It then creates the zero and one polynomials that
 * GaloisPolynomial reuses for trivial results. The predefined fields are shared static instances.
 */
package galois;

public final class GaloisField {
    public static final GaloisField GF1024;
    public static final GaloisField GF16;
    public static final GaloisField GF4096;
    public static final GaloisField GF64;
    public static final GaloisField DATA_MATRIX_FIELD_256 = new GaloisField(0x12d, 256, 1);
    public static final GaloisField QR_CODE_FIELD_256 = new GaloisField(0x11d, 256, 0);
    public static final GaloisField DEFAULT_FIELD_256;
    public static final GaloisField AZTEC_DATA_FIELD_64;

    static {
        GF4096 = new GaloisField(0x1069, 4096, 1);
        GF1024 = new GaloisField(0x409, 1024, 1);
        GF64 = new GaloisField(0x43, 64, 1);
        GF16 = new GaloisField(0x13, 16, 1);
        // GaloisField does not override equals, so GaloisPolynomial's same-field check compares
        // identity. These aliases point at the same instances and pass that check.
        DEFAULT_FIELD_256 = DATA_MATRIX_FIELD_256;
        AZTEC_DATA_FIELD_64 = GF64;
    }

    /**
     * expTable[i] holds alpha to the power i, and logTable maps each nonzero element back to that
     * i.
     */
    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPolynomial zeroPoly;
    public final GaloisPolynomial onePoly;
    /**
     * Primitive polynomial used to reduce products back into the field.
     */
    public final int primitive;
    public final int size;
    public final int generatorBase;

    public GaloisField(final int primitive, final int size, final int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;

        this.expTable = new int[size];
        this.logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            this.expTable[i] = x;
            x *= 2; // we're assuming the generator alpha is 2
            // When doubling leaves the field, XOR with primitive reduces the value and the mask
            // keeps it below size. For example, with size 16 and primitive 0x13, doubling 8 gives
            // 16, and 16 XOR 0x13 masked to four bits is 3, so expTable[4] is 3.
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }
        // Logs are filled for exponents 0 to size-2. logTable[0] keeps the array default of 0, so
        // zero must be handled before any lookup, as multiply and inverse do.
        for (int i = 0; i < size - 1; i++) {
            this.logTable[this.expTable[i]] = i;
        }
        this.zeroPoly = new GaloisPolynomial(this, new int[]{0});
        this.onePoly = new GaloisPolynomial(this, new int[]{1});

    }

    /**
     * @return multiplicative inverse of a
     */
    public int inverse(final int a) {
        if (0 == a) {
            throw new ArithmeticException();
        }
        // alpha to the power size-1 is 1, so the inverse of alpha^k is alpha^(size-1-k). For
        // example, in size 16 the inverse of 2 (log 1) is expTable[14].
        return this.expTable[this.size - this.logTable[a] - 1];
    }

    public int multiply(final int a, final int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Adding logs multiplies the elements, and the modulus wraps at size-1. For example, in
        // size 16, logs 10 and 9 give 19 % 15 = 4, so the result is expTable[4].
        return this.expTable[(this.logTable[a] + this.logTable[b]) % (this.size - 1)];
    }

    public GaloisPolynomial monomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return this.zeroPoly;
        }
        // Highest-degree term first: the coefficient goes at index 0 followed by zeros. For
        // example, degree 2 with coefficient 5 gives {5,0,0}, meaning 5x^2.
        final int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new GaloisPolynomial(this, coefficients);
    }

    @Override
    public String toString() {
        return "GF(0x" + Integer.toHexString(this.primitive) + ',' + this.size + ')';
    }
}
