/*
 * Polynomials over a GaloisField, stored highest degree first with leading zeros stripped, so the
 * zero polynomial is exactly {0}. Addition is coefficient-wise XOR, products use the field's table
 * lookups, and evaluation uses Horner's rule. Binary operations require both operands to share one
 * field instance. Each operation returns a new polynomial, or reuses this, the other operand or
 * the field's zeroPoly in trivial cases.
 */
package galois;

/**
 * Polynomial coefficients represented as ints in the underlying {@link #field}.
 */
public final class GaloisPolynomial {
    public final GaloisField field;
    /**
     * {@code coefficients[0]x^(n-1) + ... + coefficients[n-1]}
     */
    public final int[] coefficients;

    /**
     * An empty array throws. An array of length one, or one whose first entry is nonzero, is
     * stored as given without a copy, so the caller must not change it afterwards.
     */
    public GaloisPolynomial(final GaloisField field, final int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        final int length = coefficients.length;
        if (length <= 1 || coefficients[0] != 0) {
            this.coefficients = coefficients;
        } else {
            // Skips leading zeros: {0,0,3,1} becomes {3,1}, and an all-zero array becomes {0}.
            int firstNonZero = 1;
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                this.coefficients = new int[]{0};
            } else {
                this.coefficients = new int[length - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
            }
        }
    }

    public GaloisPolynomial addOrSubtract(final GaloisPolynomial other) {
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        // When one side is zero, the other operand itself is returned rather than a copy.
        if (this.isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }

        final int[] result;
        int[] smallerCoefficients = this.coefficients;
        int[] largerCoefficients = other.coefficients;
        // Swaps so the shorter array lines up with the low-order end. The length difference gives
        // the leading terms that pass through unchanged.
        if (smallerCoefficients.length > largerCoefficients.length) {
            var temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
        }
        result = new int[largerCoefficients.length];
        final int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
        // Copy high-order terms only found in higher-degree polynomial's coefficients
        System.arraycopy(largerCoefficients, 0, result, 0, lengthDiff);

        // Example: {1,2,3} plus {5,6} has lengthDiff 1 and gives {1, 2^5, 3^6} = {1,7,5}. XOR can
        // cancel leading terms, which the constructor then strips.
        for (int i = lengthDiff; i < largerCoefficients.length; i++) {
            result[i] = smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i];
        }

        return new GaloisPolynomial(this.field, result);
    }

    public int evaluateAt(final int a) {
        if (a == 0) {
            // Just return the x^0 coefficient
            return this.getCoefficient(0);
        }
        final int[] coefficients = this.coefficients;
        if (a == 1) {
            // Just the sum of the coefficients
            int sum = 0;
            for (int coefficient : coefficients) {
                sum ^= coefficient;
            }
            return sum;
        }
        // Horner's rule: for {c0,c1,c2} the result is (c0*a ^ c1)*a ^ c2, with the products taken
        // in the field.
        int result = coefficients[0];
        final int size = coefficients.length;
        for (int i = 1; i < size; i++) {
            result = this.field.multiply(a, result) ^ coefficients[i];
        }
        return result;
    }

    public int getCoefficient(final int degree) {
        // The index counts from the end because the array is highest degree first. A degree above
        // getDegree() or below 0 throws ArrayIndexOutOfBoundsException.
        return this.coefficients[this.coefficients.length - 1 - degree];
    }

    public int getDegree() {
        return this.coefficients.length - 1;
    }

    public boolean isZero() {
        // Checking the leading entry is enough because the constructor leaves a leading zero only
        // in {0}.
        return this.coefficients[0] == 0;
    }

    public GaloisPolynomial multiplyByScalar(final int scalar) {
        final GaloisField field = this.field;
        if (scalar == 0) {
            // A scalar of 0 or 1 returns an existing polynomial rather than a fresh array.
            return field.zeroPoly;
        }
        if (scalar == 1) {
            return this;
        }
        final int size = this.coefficients.length;
        final int[] product = new int[size];
        for (int i = 0; i < size; i++) {
            product[i] = field.multiply(this.coefficients[i], scalar);
        }
        return new GaloisPolynomial(this.field, product);
    }

    public GaloisPolynomial multiply(final GaloisPolynomial other) {
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (this.isZero() || other.isZero()) {
            return this.field.zeroPoly;
        }
        final int[] aCoefficients = this.coefficients;
        final int aLength = aCoefficients.length;
        final int[] bCoefficients = other.coefficients;
        final int bLength = bCoefficients.length;
        // The product has degree deg(a) + deg(b), and each pair of terms is added at index i + j
        // by XOR. For example, {1,1} times {1,1} gives {1, 1^1, 1} = {1,0,1}, which is x^2 + 1,
        // since 1 + 1 is 0 here.
        final int[] product = new int[aLength + bLength - 1];
        for (int i = 0; i < aLength; i++) {
            final int aCoefficient = aCoefficients[i];
            for (int j = 0; j < bLength; j++) {
                final int value = this.field.multiply(aCoefficient, bCoefficients[j]);
                product[i + j] ^= value;
            }
        }
        return new GaloisPolynomial(this.field, product);
    }

    public GaloisPolynomial multiplyByMonomial(final int degree, final int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        final GaloisField field = this.field;
        if (coefficient == 0) {
            return field.zeroPoly;
        }
        final int[] coefficients = this.coefficients;
        final int size = coefficients.length;
        // The extra slots stay 0, which shifts every term up. For example, {3,1} with coefficient
        // c at degree 2 gives {3·c, c, 0, 0}, with the products taken in the field.
        final int[] product = new int[size + degree];
        for (int i = 0; i < size; i++) {
            product[i] = field.multiply(coefficients[i], coefficient);
        }
        return new GaloisPolynomial(field, product);
    }

    @Override
    public String toString() {
        if (this.isZero()) {
            return "0";
        }
        var result = new StringBuilder(8 * this.getDegree());
        for (int degree = this.getDegree(); degree >= 0; degree--) {
            int coefficient = this.getCoefficient(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    if (degree == this.getDegree()) {
                        result.append("-");
                    } else {
                        result.append(" - ");
                    }
                    coefficient = -coefficient;
                } else if (result.length() > 0) {
                    result.append(" + ");
                }
                // Coefficients print as powers of alpha via logTable: '1' for log 0, 'a' for log
                // 1, otherwise 'a^k'. A coefficient of 1 is omitted except in the constant term.
                if (degree == 0 || coefficient != 1) {
                    if (coefficient == 0) {
                        throw new IllegalArgumentException();
                    }
                    int alphaPower = this.field.logTable[coefficient];
                    if (alphaPower == 0) {
                        result.append('1');
                    } else if (alphaPower == 1) {
                        result.append('a');
                    } else {
                        result.append("a^");
                        result.append(alphaPower);
                    }
                }
                // Example: {1,2,1} in any field larger than 2 prints "x^2 + ax + 1".
                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }

}
