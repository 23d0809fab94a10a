/*
 * Checks the preprocessing rewrites through Pomocnik.przetworz, which scans with the default
 * symbols and does not negate the root. Biconditionals become conjunctions of disjunctions, and □
 * and ◇ spread over bracketed arguments. A modal argument before a bracket is rewritten as a
 * whole, and a double negation in front of □ or ◇ is moved inside.
 */
package prover;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AlgorytmyTest {

    @Test
    public void rownowaznoscToKoniunkcjaImplikacji() {
        assertEquals("((¬p∨q)∧(¬q∨p))", Pomocnik.przetworz("p↔q"));
    }

    @Test
    public void zawszeIKiedysPrzedNawiasemObejmujaKazdyArgument() {
        assertEquals("(□p∧□q∧□r)", Pomocnik.przetworz("□(p∧q∧r)"));
        assertEquals("(◇p∨◇q∨◇r)", Pomocnik.przetworz("◇(p∨q∨r)"));
    }

    @Test
    public void argumentZPrzedrostkamiPrzedNawiasemJestCaloscia() {
        // Implication turns into a disjunction with the negated antecedent, and ¬□ becomes ◇¬
        // spread over each argument.
        assertEquals("(◇(¬p∧¬q)∨r)", Pomocnik.przetworz("□(p∨q)→r"));
        assertEquals("((¬q∨(□p∧□q))∧((◇¬p∨◇¬q)∨q))", Pomocnik.przetworz("q↔□(p∧q)"));
        assertEquals("(((◇¬p∨◇¬q)∨q)∧(¬q∨(□p∧□q)))", Pomocnik.przetworz("□(p∧q)↔q"));
    }

    @Test
    public void podwojnaNegacjaPrzedZawszeIKiedysNiePomijaPary() {
        // Both negations must move inside together, so neither is dropped.
        assertEquals("(p∧□¬¬q)", Pomocnik.przetworz("p∧¬¬□q"));
        assertEquals("(p∧◇¬¬q)", Pomocnik.przetworz("p∧¬¬◇q"));
    }

    @Test
    public void policzDwuargumentoweLiczyNaKazdejGlebokosci() {
        // Three binary operators: ∧ inside the left bracket, → at the top, ∨ inside the right
        // bracket.
        Pomocnik.skanuj(Pomocnik.DOMYSLNE, "(p∧q)→(r∨¬s)");
        assertEquals(3, Algorytmy.policzDwuargumentowe(new Wezel(Konfiguracja.tokenized)));
    }
}
