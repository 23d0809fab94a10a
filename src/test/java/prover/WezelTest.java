/*
 * Checks Wezel decomposition and measure on scanned formulas. zanegowany builds a negated root the
 * way the main window does, without preprocessing.
 */
package prover;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WezelTest {

    private static Wezel zanegowany(String formula) {
        Pomocnik.skanuj(Pomocnik.DOMYSLNE, formula);
        Wezel w = new Wezel(Konfiguracja.tokenized);
        w.getTokeny().addFirst(Konfiguracja.tokeny.get(6));
        w.tworzFormuleString();
        return w;
    }

    @Test
    public void budowaNormalnaUpraszczaNegacjePrzedPodzialem() {
        // Lists print as world prefix, connective, then arguments. The double negation of a
        // conjunction is dropped, a negated biconditional becomes a conjunction of implications,
        // and ¬□ gives a ◇ prefix over a disjunction of negations.
        assertEquals("[, ∧, p, q]", zanegowany("¬(p∧q)").dekomponujWezel().toString());
        assertEquals("[, ∧, (p→q), (q→p)]", zanegowany("¬(p↔q)").dekomponujWezel().toString());
        assertEquals("[◇, ∨, ¬p, ¬q]", zanegowany("□(p∧q)").dekomponujWezel().toString());
    }

    @Test
    public void miaraFormuly() {
        Pomocnik.skanuj(Pomocnik.DOMYSLNE, "p∨q");
        // miaraFormuly is static and gives 2 both for p∨q and for p∧(q∨r).
        assertEquals(2, Wezel.miaraFormuly(new Wezel(Konfiguracja.tokenized)));
        Pomocnik.skanuj(Pomocnik.DOMYSLNE, "p∧(q∨r)");
        assertEquals(2, Wezel.miaraFormuly(new Wezel(Konfiguracja.tokenized)));
    }
}
