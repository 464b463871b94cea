/*
 * Checks Brazilian CNPJ and CPF numbers by their check-digit rules. The input must be bare digits
 * of the exact length and not one repeated digit. Each method computes both check digits from the
 * preceding digits with a weighted sum modulo 11 and compares them with the last two characters.
 */
package app.brand;

import java.util.InputMismatchException;

/**
 * Responsável por validar documentos de pessoas e pessoas jurídicas.
 */
public final class DocumentValidator {
    public static final boolean isValidCnpj(String cnpj) {
        int digitoVerifcado;
        // A null argument throws NullPointerException at the first equals call; wrong lengths and
        // repeated-digit strings are rejected before any arithmetic.
        if (cnpj.equals("00000000000000") ||
                cnpj.equals("11111111111111") ||
                cnpj.equals("22222222222222") ||
                cnpj.equals("33333333333333") ||
                cnpj.equals("44444444444444") ||
                cnpj.equals("55555555555555") ||
                cnpj.equals("66666666666666") ||
                cnpj.equals("77777777777777") ||
                cnpj.equals("88888888888888") ||
                cnpj.equals("99999999999999") ||
                (cnpj.length() != 14)) {
            return false;
        }
        char dig13;
        char dig14;
        int sm;
        int i;
        int r;
        int num;
        int peso;
        try {
            // Calculo do 1o Digito Verificador
            sm = 0;
            peso = 2;
            // Weights run 2 to 9 from the rightmost of the first twelve digits and then restart at
            // 2. Example 11222333000181: the sum is 102, 102 % 11 = 3, so the first check digit is
            // 11 - 3 = 8.
            for (i = 11; i >= 0; i--) {
                // Subtracting 48, the code of '0', turns a digit character into its value.
                num = cnpj.charAt(i) - 48;
                sm = sm + (num * peso);
                peso = peso + 1;
                if (peso == 10)
                    peso = 2;
            }
            r = sm % 11;
            // Remainders 0 and 1 would give 11 or 10, which are not single digits, so both map to
            // '0'.
            if ((r == 0) || (r == 1))
                dig13 = '0';
            else {
                digitoVerifcado = (11 - r);
                dig13 = (char) (digitoVerifcado + 48);
            }
            // Calculo do 2o. Digito Verificador
            sm = 0;
            peso = 2;
            // Same rule over thirteen digits, now including the supplied first check digit. For
            // 11222333000181 the sum is 120, remainder 10, giving 11 - 10 = 1, so the number
            // passes.
            for (i = 12; i >= 0; i--) {
                num = cnpj.charAt(i) - 48;
                sm = sm + (num * peso);
                peso = peso + 1;
                if (peso == 10)
                    peso = 2;
            }
            r = sm % 11;
            if ((r == 0) || (r == 1))
                dig14 = '0';
            else {
                digitoVerifcado = (11 - r);
                dig14 = (char) (digitoVerifcado + 48);
            }
            // Verifica se os dígitos calculados conferem com os dígitos informados.
            return (dig13 == cnpj.charAt(12)) && (dig14 == cnpj.charAt(13));
        } catch (InputMismatchException erro) {
            return false;
        }
    }

    public static final boolean isValidCpf(String cpf) {
        int digitoVerificado;
        boolean CPFVerificado = false;

        if (cpf.equals("00000000000") ||
                cpf.equals("11111111111") ||
                cpf.equals("22222222222") ||
                cpf.equals("33333333333") ||
                cpf.equals("44444444444") ||
                cpf.equals("55555555555") ||
                cpf.equals("66666666666") ||
                cpf.equals("77777777777") ||
                cpf.equals("88888888888") ||
                cpf.equals("99999999999") ||
                (cpf.length() != 11)) {
            return false;
        }
        char dig10;
        char dig11;
        int sm, i, peso;
        int num, r;
        try {
            // Calculo do 1o Digito Verificador
            sm = 0;
            // Weights go from 10 down to 2 over the first nine digits. Example 11144477735: the
            // sum is 162, 162 % 11 = 8, and 11 - 8 = 3 is the first check digit.
            peso = 10;
            for (i = 0; i < 9; i++) {
                num = cpf.charAt(i) - 48;
                sm = sm + (num * peso);
                peso = peso - 1;
            }
            // r falls in 1..11; 10 and 11 are not single digits and become '0'.
            r = 11 - (sm % 11);
            if ((r == 10) || (r == 11))
                dig10 = '0';
            else {
                digitoVerificado = r + 48;
                dig10 = (char) digitoVerificado;
            }
            // Calculo do 2o. Digito Verificador
            sm = 0;
            // Weights 11 down to 2 cover the first ten digits, including the supplied first check
            // digit. For 11144477735 the sum is 204, 204 % 11 = 6, giving 5, so the number passes.
            peso = 11;
            for (i = 0; i < 10; i++) {
                num = cpf.charAt(i) - 48;
                sm = sm + (num * peso);
                peso = peso - 1;
            }
            r = 11 - (sm % 11);
            if ((r == 10) || (r == 11))
                dig11 = '0';
            else {
                digitoVerificado = r + 48;
                dig11 = (char) digitoVerificado;
            }
            // Verifica se os dígitos calculados conferem com os dígitos informados.
            if ((dig10 == cpf.charAt(9)) && (dig11 == cpf.charAt(10)))
                CPFVerificado = true;
            else
                CPFVerificado = false;
        } catch (InputMismatchException erro) {
            return false;
        }
        return CPFVerificado;
    }
}
