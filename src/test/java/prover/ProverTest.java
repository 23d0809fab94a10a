/*
 * Tests the main window end to end: it sets fields and checkboxes, clicks the build button and
 * inspects the forest and the message labels. buduj reuses one window within a test, and noweOkno
 * makes a fresh one when options must be set before the first build. Prover writes the checkbox
 * values into static Konfiguracja settings, so each test disposes its window and restores the
 * defaults afterwards.
 */
package prover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.uci.ics.jung.graph.Forest;
import edu.uci.ics.jung.visualization.VisualizationViewer;
import edu.uci.ics.jung.visualization.control.ModalGraphMouse;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Drives the main window as a user does (needs a display, e.g. Xvfb).
 */
public class ProverTest {

    private Prover okno;

    @After
    public void zamknij() {
        if (okno != null) okno.dispose();
        // New checkboxes take their initial state from Konfiguracja, so without this reset one
        // test's options would carry into the next.
        Pomocnik.domyslneUstawienia();
    }

    /**
     * Clicks the real button, so the build goes through the same listener a user triggers.
     */
    private Prover buduj(String formula) {
        if (okno == null) okno = new Prover();
        okno.poleFormuly.setText(formula);
        okno.przyciskBuduj.doClick();
        return okno;
    }

    private Prover noweOkno() {
        okno = new Prover();
        return okno;
    }

    /**
     * Only leaves of unclosed branches carry the open flag.
     */
    private List<Wezel> otwarte() {
        List<Wezel> wynik = new ArrayList<Wezel>();
        for (Serializable v : okno.graph.getVertices()) {
            if (v instanceof Wezel && ((Wezel) v).isOtwarty()) wynik.add((Wezel) v);
        }
        return wynik;
    }

    private Wezel korzen() {
        return (Wezel) okno.graph.getRoots().iterator().next();
    }

    /**
     * A collapsed subtree shows up as a vertex that is itself a Forest.
     */
    private boolean maZwinietePoddrzewo() {
        for (Serializable v : okno.graph.getVertices()) {
            if (v instanceof Forest) return true;
        }
        return false;
    }

    /**
     * Clearing first leaves exactly one vertex picked, which is the condition selectingVertex
     * checks.
     */
    private void wybierz(Serializable v) {
        okno.wizualizacja.getVv().getPickedVertexState().clear();
        okno.wizualizacja.getVv().getPickedVertexState().pick(v, true);
    }

    @Test
    public void tautologiaZamykaWszystkieGalezie() {
        // The contrapositive law and the other tautologies close every branch of their negated
        // root.
        buduj("(p→q)→(¬q→¬p)");
        assertEquals("Wszystkie gałęzie są zamknięte.", okno.etykietaKomunikatu.getText());
        assertTrue(otwarte().isEmpty());
        for (String f : new String[]{"p∨¬p", "¬(p∧q)↔(¬p∨¬q)", "□(p→q)→(□p→□q)"}) {
            buduj(f);
            assertEquals(f, "Wszystkie gałęzie są zamknięte.", okno.etykietaKomunikatu.getText());
        }
    }

    @Test
    public void otwartaGalazMaCzerwonyLisc() {
        // The negated root puts p and then ¬q on one branch with no contradiction, so ¬q is the
        // single open, childless leaf.
        buduj("p→q");
        assertEquals("Liczba otwartych gałęzi: 1", okno.etykietaKomunikatu.getText());
        assertEquals("q, p, ", okno.etykietaZmiennych.getText());
        List<Wezel> otwarte = otwarte();
        assertEquals(1, otwarte.size());
        assertEquals("¬q", otwarte.get(0).getFormula());
        assertEquals(0, okno.graph.getChildCount(otwarte.get(0)));
    }

    @Test
    public void regulaSwiatow() {
        // □p→p closes because an all-□ world matches the empty one, but ◇p→p stays open because a
        // ◇ world does not.
        buduj("□p→p");
        assertEquals("Wszystkie gałęzie są zamknięte.", okno.etykietaKomunikatu.getText());
        buduj("◇p→p");
        assertEquals("Liczba otwartych gałęzi: 1", okno.etykietaKomunikatu.getText());
    }

    @Test
    public void bladSkladniZaznaczaMiejsce() {
        // graph stays null because the old tree is dropped before scanning.
        buduj("p∧");
        assertEquals("Po operatorze dwuargumentowym nie może stać prawy nawias. Brak zmiennej zdaniowej dla operatora.",
                okno.etykietaKomunikatu.getText());
        assertEquals("∧", okno.poleFormuly.getSelectedText());
        assertNull(okno.graph);
        buduj("p∧q#");
        assertEquals("Nierozponany znak: #", okno.etykietaKomunikatu.getText());
        assertEquals("#", okno.poleFormuly.getSelectedText());
        // The scanner counts # as the fourth non-whitespace character, and indeksWPolu maps it to
        // field index 5.
        buduj("pp ∧ # q");
        assertEquals(5, okno.poleFormuly.getSelectionStart());
        assertEquals("#", okno.poleFormuly.getSelectedText());
    }

    @Test
    public void wlasneSymbole() {
        // Repeating v makes the symbol list invalid, so scanning never runs.
        noweOkno().poleSymboli.setText("( ) v v > = ~ [] <>");
        buduj("p");
        assertEquals("Lista symboli musi zawierać parami rózne symbole!", okno.etykietaKomunikatu.getText());
        assertNull(okno.graph);
        okno.poleSymboli.setText("( ) v & > = ~ [] <>");
        buduj("(p&q)>p");
        assertEquals("Wszystkie gałęzie są zamknięte.", okno.etykietaKomunikatu.getText());
        // ~ is seventh in the list, so it is the negation put on the root.
        assertEquals("~((p&q)>p)", korzen().getFormula());
    }

    @Test
    public void bezNegacjiKorzenia() {
        // Without the negated root, p∧¬p must close by itself.
        noweOkno().negatingRoot.setSelected(false);
        buduj("p∧¬p");
        assertEquals("(p∧¬p)", korzen().getFormula());
        assertEquals("Wszystkie gałęzie są zamknięte.", okno.etykietaKomunikatu.getText());
    }

    @Test
    public void przetwarzanieWstepne() {
        noweOkno().preprocessing.setSelected(true);
        buduj("p↔q");
        assertEquals("((¬¬p∧¬q)∨(¬¬q∧¬p))", korzen().getFormula());
        buduj("¬(p∧q)↔(¬p∨¬q)");
        assertEquals("Wszystkie gałęzie są zamknięte.", okno.etykietaKomunikatu.getText());
    }

    @Test
    public void budowaNormalna() {
        noweOkno().normalBuilding.setSelected(true);
        buduj("(p→q)→(¬q→¬p)");
        assertEquals("Wszystkie gałęzie są zamknięte.", okno.etykietaKomunikatu.getText());
        assertEquals("(p→q)", ((Wezel) okno.graph.getChildren(korzen()).iterator().next()).getFormula());
    }

    @Test
    public void numeracjaWierzcholkow() {
        // toString shows the global index and the parent's index, with "-" for the root.
        noweOkno().indexingVertices.setSelected(true);
        buduj("p→q");
        Wezel korzen = korzen();
        assertEquals("[1, -]: ¬(p→q)", korzen.toString());
        Wezel dziecko = (Wezel) okno.graph.getChildren(korzen).iterator().next();
        assertEquals("[2, 1]: p", dziecko.toString());
    }

    @Test
    public void krokPoKrokuPrzezKlikniecie() {
        noweOkno().stepByStep.setSelected(true);
        // Picking mode lets a mouse press on the root pick it, which triggers decomposition in
        // step-by-step mode.
        okno.trybMyszy.setSelectedItem(ModalGraphMouse.Mode.PICKING);
        buduj("p→q");
        assertEquals(1, okno.graph.getVertexCount());
        VisualizationViewer<Serializable, Integer> vv = okno.wizualizacja.getVv();
        // The root's layout position is turned into screen coordinates so the synthetic press
        // lands on it.
        Point2D p = vv.getRenderContext().getMultiLayerTransformer().transform(vv.getGraphLayout().transform(korzen()));
        vv.dispatchEvent(new MouseEvent(vv, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK,
                (int) p.getX(), (int) p.getY(), 1, false, MouseEvent.BUTTON1));
        assertEquals(3, okno.graph.getVertexCount());
        assertEquals("Liczba otwartych gałęzi: 1", okno.etykietaKomunikatu.getText());
        assertFalse(okno.panelWyboru.isVisible());
        // Picking the already decomposed root adds nothing, but with one vertex picked the
        // collapse panel appears.
        wybierz(korzen());
        okno.selectingVertex();
        assertEquals(3, okno.graph.getVertexCount());
        assertTrue(okno.panelWyboru.isVisible());
    }

    @Test
    public void zwijanieZamknietychGalezi() {
        // The disjunction splits into two branches. The branch with p closes against ¬p and is
        // collapsed, while the q branch stays open.
        buduj("(p∨q)→p");
        assertEquals("Liczba otwartych gałęzi: 1", okno.etykietaKomunikatu.getText());
        assertTrue(maZwinietePoddrzewo());
        // The option is read again on each build, so the same formula now stays fully expanded.
        okno.autoCollapsing.setSelected(false);
        buduj("(p∨q)→p");
        assertFalse(maZwinietePoddrzewo());
    }

    @Test
    public void zwinRozwinITrybZwijania() {
        noweOkno().autoCollapsing.setSelected(false);
        buduj("p→q");
        wybierz(korzen());
        okno.selectingVertex();
        // Collapsing the picked root folds the whole tree into one vertex and hides the panel.
        okno.przyciskZwin.doClick();
        assertTrue(maZwinietePoddrzewo());
        assertEquals(1, okno.graph.getVertexCount());
        assertFalse(okno.panelWyboru.isVisible());
        wybierz(okno.graph.getVertices().iterator().next());
        okno.przyciskRozwin.doClick();
        assertEquals(3, okno.graph.getVertexCount());

        // In folding mode, a click with the root picked collapses it without pressing the button.
        okno.trybZwijania.doClick();
        VisualizationViewer<Serializable, Integer> vv = okno.wizualizacja.getVv();
        wybierz(korzen());
        vv.dispatchEvent(new MouseEvent(vv, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
        assertTrue(maZwinietePoddrzewo());
    }

    @Test
    public void komunikatyPoAngielsku() {
        noweOkno().englishLanguage.setSelected(true);
        buduj("p→q");
        assertEquals("Open branches: 1", okno.etykietaKomunikatu.getText());
        buduj("p∨¬p");
        assertEquals("All branches are closed.", okno.etykietaKomunikatu.getText());
    }
}
