/*
 * Checks the CPF and CNPJ validators on one valid number each, on that number with its last check
 * digit raised by one, on a repeated-digit number and on a number one digit short.
 */
package app.brand;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DocumentValidatorTest {
    @Test
    public void cpfCheckDigits() {
        assertTrue(DocumentValidator.isValidCpf("52998224725"));
        assertFalse(DocumentValidator.isValidCpf("52998224726"));
        // All ones satisfy the CPF check-digit arithmetic, so rejecting them shows a separate rule
        // against repeated digits.
        assertFalse(DocumentValidator.isValidCpf("11111111111"));
        assertFalse(DocumentValidator.isValidCpf("5299822472"));
    }

    @Test
    public void cnpjCheckDigits() {
        assertTrue(DocumentValidator.isValidCnpj("11222333000181"));
        assertFalse(DocumentValidator.isValidCnpj("11222333000182"));
        assertFalse(DocumentValidator.isValidCnpj("00000000000000"));
        assertFalse(DocumentValidator.isValidCnpj("1122233300018"));
    }
}
