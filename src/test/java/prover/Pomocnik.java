package prover;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * Test helper: sets the symbols, scans formulas and resets Konfiguracja to its defaults.
 */
class Pomocnik {

    static final String DOMYSLNE = "( ) ∨ ∧ → ↔ ¬ □ ◇";

    static void domyslneUstawienia() {
        Konfiguracja.setCaseSensitive(true);
        Konfiguracja.setIndexingVertices(false);
        Konfiguracja.setNegatingRoot(true);
        Konfiguracja.setStepByStep(false);
        Konfiguracja.setCheckAfterBuild(true);
        Konfiguracja.setPreprocessing(false);
        Konfiguracja.setEnglishLanguage(false);
        Konfiguracja.setAutoCollapsing(true);
        Konfiguracja.setNormalBuilding(false);
    }

    /** Sets the symbols and scans the formula; returns the scan's result. */
    static Komunikat skanuj(String symbole, String formula) {
        Konfiguracja.ustawWlasneSymbole(new LinkedList<String>(Arrays.asList(symbole.split(" "))));
        return Skaner.skanuj(formula);
    }

    /** The scanned tokens separated by spaces. */
    static String tokeny() {
        StringBuilder s = new StringBuilder();
        for (Token t : Konfiguracja.tokenized) s.append(s.length() == 0 ? "" : " ").append(t.getReprezentacja());
        return s.toString();
    }

    /** Scans the formula in the default symbols and preprocesses it without negating the root. */
    static String przetworz(String formula) {
        skanuj(DOMYSLNE, formula);
        Wezel w = new Wezel(Konfiguracja.tokenized);
        Algorytmy.przetworzCalaFormule(w);
        w.tworzFormuleString();
        return w.getFormula();
    }
}
