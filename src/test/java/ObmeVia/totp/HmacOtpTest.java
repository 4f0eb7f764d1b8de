package ObmeVia.totp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HmacOtpTest {

    /** RFC 6238 appendix B, SHA-1 seed "12345678901234567890", time 59 s (step 1). */
    private static final String SEED = "3132333435363738393031323334353637383930";

    @Test
    public void generatesTheRfcCodeAndPadsTheCounter() {
        assertEquals("94287082", HmacOtp.generate(SEED, "1", 8));
        assertEquals("07081804", HmacOtp.generate(SEED, "00000000023523EC", 8));
    }

    @Test
    public void softTokenStepsAreThreeMinutesShiftedBackOneStep() {
        TotpGenerator generator = new TotpGenerator();
        assertEquals(179, generator.getRemainingSeconds(360_000L));
        assertEquals(generator.generateCode(360_000L, "abc"), generator.generateCode(539_999L, "abc"));
        assertEquals("0000000abc0000000abc0000000abc0000000abc", TotpGenerator.expandSecret("abc"));
    }
}
