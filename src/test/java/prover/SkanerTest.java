/*
 * Checks how Skaner tokenizes under both case settings. Pomocnik.tokeny joins the tokens with
 * spaces, which shows the brackets the scanner adds around a binary formula.
 */
package prover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class SkanerTest {

    @After
    public void przywroc() {
        // The case option is static, so it is restored for the other tests.
        Pomocnik.domyslneUstawienia();
    }

    @Test
    public void bezRozrozniania_wielkosciLiterTokenizujeCalaFormule() {
        // Ignoring case makes p and P the same variable, written as P. The symbol v also matches
        // V, and "a&B" yields variables A and B.
        Konfiguracja.setCaseSensitive(false);
        assertTrue(Pomocnik.skanuj(Pomocnik.DOMYSLNE, "p∧P").isRezultat());
        assertEquals("( P ∧ P )", Pomocnik.tokeny());
        assertTrue(Pomocnik.skanuj("( ) v & > = ~ [] <>", "pVq").isRezultat());
        assertEquals("( p v q )", Pomocnik.tokeny());
        assertTrue(Pomocnik.skanuj("( ) v & > = ~ [] <>", "(a&B)>A").isRezultat());
        assertEquals("( ( A & B ) > A )", Pomocnik.tokeny());
    }

    @Test
    public void zRozroznianiemWielkosciLiterOdrozniaZmienneISymbole() {
        // With case kept, p and P stay distinct. V no longer matches the symbol v, so "pVq" scans
        // as one variable.
        assertTrue(Pomocnik.skanuj(Pomocnik.DOMYSLNE, "p∧P").isRezultat());
        assertEquals("( p ∧ P )", Pomocnik.tokeny());
        assertTrue(Pomocnik.skanuj("( ) v & > = ~ [] <>", "pVq").isRezultat());
        assertEquals("pVq", Pomocnik.tokeny());
    }

    @Test
    public void zmiennaBedacaPrzedrostkiemInnejNieUcinaFormuly() {
        // Variable p is a prefix of p1, but p1 is still read as a whole.
        assertTrue(Pomocnik.skanuj(Pomocnik.DOMYSLNE, "p1∧p").isRezultat());
        assertEquals("( p1 ∧ p )", Pomocnik.tokeny());
    }
}
