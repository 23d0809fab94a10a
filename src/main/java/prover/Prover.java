/*
 * Provides a Swing window that reads a symbol list and a formula, scans them, and grows a proof
 * tree of Wezel nodes in a JUNG DelegateForest, which Wizualizacja then draws. Every build first
 * copies the checkbox options into the static Konfiguracja, since the scanner, the node methods
 * and the branch check read them from there. The tree grows by decomposing a node and hanging
 * copies of its arguments under every leaf below it, either all at once or one clicked node at a
 * time. After each growth step the branches are checked for a formula and its negation in
 * compatible worlds, the tree is redrawn, and closed branches can be collapsed.
 */
package prover;

import edu.uci.ics.jung.graph.DelegateForest;
import edu.uci.ics.jung.visualization.control.ModalGraphMouse;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Glowne okno programu: wczytuje symbole i formule, buduje drzewo dowodu z wezlow Wezel
 * i rysuje je za pomoca klasy Wizualizacja.
 */
public class Prover extends JFrame {

    /**
     * Symbols are read by position, so their order matters: the first symbol's length is used when
     * mapping error positions, and the seventh is the negation (¬ here, ~ in "( ) v & > = ~ []
     * <>").
     */
    final JTextField poleSymboli = new JTextField("( ) ∨ ∧ → ↔ ¬ □ ◇", 20);
    final JTextField poleFormuly = new JTextField(30);
    final JButton przyciskBuduj = new JButton("Buduj drzewo");

    /**
     * Each checkbox starts from the current static Konfiguracja value and is written back only
     * when a tree is built.
     */
    final JCheckBox caseSensitive = new JCheckBox("Rozróżniaj wielkość liter", Konfiguracja.isCaseSensitive());
    final JCheckBox indexingVertices = new JCheckBox("Numeruj wierzchołki", Konfiguracja.isIndexingVertices());
    final JCheckBox negatingRoot = new JCheckBox("Neguj korzeń", Konfiguracja.isNegatingRoot());
    final JCheckBox stepByStep = new JCheckBox("Krok po kroku", Konfiguracja.isStepByStep());
    final JCheckBox checkAfterBuild = new JCheckBox("Sprawdzaj gałęzie", Konfiguracja.isCheckAfterBuild());
    final JCheckBox preprocessing = new JCheckBox("Przetwarzanie wstępne", Konfiguracja.isPreprocessing());
    final JCheckBox englishLanguage = new JCheckBox("English", Konfiguracja.isEnglishLanguage());
    final JCheckBox autoCollapsing = new JCheckBox("Zwijaj zamknięte gałęzie", Konfiguracja.isAutoCollapsing());
    final JCheckBox normalBuilding = new JCheckBox("Budowa normalna", Konfiguracja.isNormalBuilding());

    final JLabel etykietaKomunikatu = new JLabel(" ");
    final JLabel etykietaZmiennych = new JLabel(" ");

    /**
     * Picking mode is needed to select vertices for step-by-step decomposition and for the
     * collapse and expand buttons.
     */
    final JComboBox<ModalGraphMouse.Mode> trybMyszy = new JComboBox<ModalGraphMouse.Mode>(
            new ModalGraphMouse.Mode[]{ModalGraphMouse.Mode.TRANSFORMING, ModalGraphMouse.Mode.PICKING});
    final JCheckBox trybZwijania = new JCheckBox("Tryb zwijania");
    /**
     * Holds the collapse and expand buttons and is shown only while exactly one vertex is picked.
     */
    final JPanel panelWyboru = new JPanel(new FlowLayout(FlowLayout.LEFT));
    final JButton przyciskZwin = new JButton("Zwiń");
    final JButton przyciskRozwin = new JButton("Rozwiń");

    private final JPanel panelGrafu = new JPanel(new BorderLayout());
    final Wizualizacja wizualizacja = new Wizualizacja();
    /**
     * Vertices are Serializable because the forest can hold objects other than Wezel, such as the
     * collapsed subtrees the tests detect as Forest vertices. Edges are Integer ids. The field is
     * null after a failed or empty build, and the button listeners check for that.
     */
    DelegateForest<Serializable, Integer> graph;
    /**
     * Next edge id. It is reset on each build, so ids are distinct within one forest.
     */
    private int licznikKrawedzi;

    /**
     * Stacks rows from top to bottom: symbols, formula with the build button, a three-column
     * option grid, two message labels, then mouse mode and collapse controls. The tree panel fills
     * the rest of the window.
     */
    public Prover() {
        super("Prover");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        JPanel gora = new JPanel();
        gora.setLayout(new BoxLayout(gora, BoxLayout.Y_AXIS));

        JPanel wiersz = new JPanel(new FlowLayout(FlowLayout.LEFT));
        wiersz.add(new JLabel("Symbole:"));
        wiersz.add(poleSymboli);
        gora.add(wiersz);

        wiersz = new JPanel(new FlowLayout(FlowLayout.LEFT));
        wiersz.add(new JLabel("Formuła:"));
        wiersz.add(poleFormuly);
        wiersz.add(przyciskBuduj);
        gora.add(wiersz);

        JPanel opcje = new JPanel(new GridLayout(0, 3));
        for (JCheckBox c : new JCheckBox[]{caseSensitive, indexingVertices, negatingRoot, stepByStep,
                checkAfterBuild, preprocessing, englishLanguage, autoCollapsing, normalBuilding}) {
            opcje.add(c);
        }
        gora.add(opcje);

        wiersz = new JPanel(new GridLayout(0, 1));
        wiersz.add(etykietaKomunikatu);
        wiersz.add(etykietaZmiennych);
        gora.add(wiersz);

        wiersz = new JPanel(new FlowLayout(FlowLayout.LEFT));
        wiersz.add(new JLabel("Tryb myszy:"));
        wiersz.add(trybMyszy);
        wiersz.add(trybZwijania);
        panelWyboru.add(przyciskZwin);
        panelWyboru.add(przyciskRozwin);
        panelWyboru.setVisible(false);
        wiersz.add(panelWyboru);
        gora.add(wiersz);

        getContentPane().add(gora, BorderLayout.NORTH);
        getContentPane().add(panelGrafu, BorderLayout.CENTER);

        przyciskBuduj.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                budujDrzewo();
            }
        });
        trybMyszy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ustawTrybMyszy();
            }
        });
        trybZwijania.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                wizualizacja.setTrybZwijania(trybZwijania.isSelected());
            }
        });
        przyciskZwin.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Collapsing and expanding need an existing forest, so these clicks do nothing
                // before a successful build.
                if (graph != null) wizualizacja.zwinButton(graph, panelWyboru);
            }
        });
        przyciskRozwin.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (graph != null) wizualizacja.rozwin();
            }
        });
        pack();
        // Called after pack, so the window opens at 900x900 whatever its preferred size.
        setSize(900, 900);
    }

    /**
     * Buduje drzewo od nowa: symbole, skanowanie, korzen, a potem cale drzewo albo sam korzen
     * w trybie krok po kroku.
     */
    void budujDrzewo() {
        // Options are copied before anything else because the symbol setup, the scanner and the
        // node methods below read them from Konfiguracja.
        Konfiguracja.setCaseSensitive(caseSensitive.isSelected());
        Konfiguracja.setIndexingVertices(indexingVertices.isSelected());
        Konfiguracja.setNegatingRoot(negatingRoot.isSelected());
        Konfiguracja.setStepByStep(stepByStep.isSelected());
        Konfiguracja.setCheckAfterBuild(checkAfterBuild.isSelected());
        Konfiguracja.setPreprocessing(preprocessing.isSelected());
        Konfiguracja.setEnglishLanguage(englishLanguage.isSelected());
        Konfiguracja.setAutoCollapsing(autoCollapsing.isSelected());
        Konfiguracja.setNormalBuilding(normalBuilding.isSelected());

        // The old tree is discarded before any validation, so a rejected symbol list or formula
        // leaves graph null and an empty panel.
        graph = null;
        panelGrafu.removeAll();
        panelGrafu.revalidate();
        panelGrafu.repaint();
        panelWyboru.setVisible(false);
        etykietaZmiennych.setText(" ");

        // The trimmed text is split on runs of whitespace. A rejected list, such as one with a
        // repeated symbol, stops the build and shows its message.
        Komunikat k = Konfiguracja.ustawWlasneSymbole(
                new LinkedList<String>(Arrays.asList(poleSymboli.getText().trim().split("\\s+"))));
        if (!k.isRezultat()) {
            etykietaKomunikatu.setText(k.getTresc());
            return;
        }
        String formula = poleFormuly.getText();
        k = Skaner.skanuj(formula);
        etykietaKomunikatu.setText(k.getTresc());
        if (!k.isRezultat()) {
            // The field length bounds the selection made for the error.
            zaznaczBlad(k, formula.length());
            return;
        }
        // Shows the scanned variables, e.g. "q, p, " for p→q.
        etykietaZmiennych.setText(Konfiguracja.wypiszZmienne());
        // An empty token list leaves nothing to prove, so no root is made and graph stays null.
        if (Konfiguracja.tokenized.isEmpty()) return;

        Wezel korzen = new Wezel(Konfiguracja.tokenized);
        // Prepending negation makes the tree try to refute the formula's negation.
        if (Konfiguracja.isNegatingRoot()) korzen.getTokeny().addFirst(Konfiguracja.tokeny.get(6));
        if (Konfiguracja.isPreprocessing()) Algorytmy.przetworzCalaFormule(korzen);
        // The formula text is rebuilt after the tokens change, so getFormula and the closure check
        // see the final form.
        korzen.tworzFormuleString();
        korzen.aktualizujStan();

        // Indexing restarts, so the root gets the first index and descendants count up from it.
        Konfiguracja.resetIndexing();
        korzen.setGlobalIndex(Konfiguracja.getNextIndex());
        licznikKrawedzi = 0;
        graph = new DelegateForest<Serializable, Integer>();
        graph.addVertex(korzen);

        // Without step-by-step mode the queue runs breadth first. Each decomposition adds copies
        // under every current leaf of that node's subtree, and the new copies are queued in turn.
        // The loop ends once no queued node can be decomposed. In step-by-step mode only the root
        // is drawn.
        if (!Konfiguracja.isStepByStep()) {
            LinkedList<Wezel> kolejka = new LinkedList<Wezel>();
            kolejka.add(korzen);
            while (!kolejka.isEmpty()) {
                kolejka.addAll(dekomponuj(kolejka.removeFirst()));
            }
        }
        poBudowie();
    }

    /**
     * Zaznacza w polu formuly miejsce bledu wskazane przez komunikat skanera.
     */
    private void zaznaczBlad(Komunikat k, int dlugosc) {
        int poczatek;
        int koniec;
        // If the message points at a single character, nrTokenu is a character position. Otherwise
        // it is a token index, and the span covers that token's text, or one character when the
        // index is past the last token.
        if (k.isCzyZnak()) {
            poczatek = k.getNrTokenu();
            koniec = poczatek + 1;
        } else {
            // The first symbol's length is subtracted because the token list can begin with a
            // bracket the user did not type (SkanerTest gets "( p ∧ P )" from "p∧P").
            poczatek = Skaner.podajNrZnaku(k.getNrTokenu()) - Konfiguracja.tokeny.get(0).getReprezentacja().length();
            koniec = poczatek + (k.getNrTokenu() < Konfiguracja.tokenized.size()
                    ? Konfiguracja.tokenized.get(k.getNrTokenu()).getReprezentacja().length() : 1);
        }
        // Skaner liczy znaki bez spacji, nowych linii i tabulatorow; w polu trzeba je przeskoczyc.
        int bezBialych = Math.max(0, poczatek);
        // Both ends are mapped back to field indexes. The end is mapped through its last
        // character, so whitespace after the token is not selected, and an empty span stays empty.
        poczatek = indeksWPolu(bezBialych);
        koniec = koniec > bezBialych ? indeksWPolu(koniec - 1) + 1 : poczatek;
        poleFormuly.requestFocusInWindow();
        // Focus makes the selection visible. The end is clamped to the field length and never
        // falls before the start.
        poleFormuly.select(poczatek, Math.max(poczatek, Math.min(koniec, dlugosc)));
    }

    /**
     * Indeks w polu formuly znaku o numerze nr liczonym bez spacji, nowych linii i tabulatorow.
     */
    private int indeksWPolu(int nr) {
        String tekst = poleFormuly.getText();
        // Counts non-whitespace characters from 0. Whitespace uses no count, because the && stops
        // before the decrement. Example: "pp ∧ # q" with nr 3 passes p, p, ∧ and two spaces and
        // returns 5, the index of #. A number past the last character returns the text length.
        for (int i = 0; i < tekst.length(); i++) {
            if (" \n\t".indexOf(tekst.charAt(i)) < 0 && nr-- == 0) return i;
        }
        return tekst.length();
    }

    /**
     * Sprawdzenie galezi, rysowanie i zwijanie po budowie lub po kroku.
     */
    private void poBudowie() {
        // Collapsing reads the open flags that sprawdzGalezie sets, so it runs only when branch
        // checking is on. It runs after rysuj because it collapses through the drawn
        // visualization.
        if (Konfiguracja.isCheckAfterBuild()) sprawdzGalezie();
        rysuj();
        if (Konfiguracja.isCheckAfterBuild() && Konfiguracja.isAutoCollapsing()) zwinZamkniete();
    }

    private void rysuj() {
        panelGrafu.removeAll();
        // Passing this lets the visualization call selectingVertex back. The chosen mouse mode is
        // then applied to the new drawing.
        panelGrafu.add(wizualizacja.rysuj(graph, this), BorderLayout.CENTER);
        ustawTrybMyszy();
        panelGrafu.revalidate();
        panelGrafu.repaint();
    }

    private void ustawTrybMyszy() {
        // Does nothing while the visualization has no graph mouse.
        if (wizualizacja.getGraphMouse() != null) {
            wizualizacja.getGraphMouse().setMode((ModalGraphMouse.Mode) trybMyszy.getSelectedItem());
        }
    }

    /**
     * Rozklada wezel n i dopisuje kopie argumentow pod kazdym lisciem jego poddrzewa.
     * Zwraca dodane wezly, a pusta liste, gdy n nie da sie rozlozyc.
     */
    List<Wezel> dekomponuj(Wezel n) {
        // In the decomposition list, index 0 holds the world-prefix tokens and index 1 a node
        // whose first token is the connective. The arguments start at index 2 (WezelTest prints
        // "[◇, ∨, ¬p, ¬q]"). The non-normal mode uses the unbracketed variant and lets Algorytmy
        // order the arguments.
        List<Wezel> dodane = new ArrayList<Wezel>();
        if (n.isTerminalna() || n.isZdekomponowana()) return dodane;
        LinkedList<Wezel> lista;
        if (Konfiguracja.isNormalBuilding()) {
            lista = n.dekomponujWezel();
        } else {
            lista = n.dekomponujWezelBrakNawiasowania();
            if (lista != null) lista = Algorytmy.ustalKolejnoscArgumentow(lista);
        }
        // null means the node cannot be split, so nothing is added.
        if (lista == null) return dodane;
        // For a conjunction the copies are chained one under another on the same branch. Otherwise
        // each copy is a separate child of the leaf, one branch per argument. Example: root ¬(p→q)
        // gets p, then ¬q under p, giving 3 vertices and one branch.
        boolean koniunkcja = lista.get(1).getTokeny().getFirst().getElement() == Element.KONIUNKCJA;
        for (Wezel lisc : liscie(n)) {
            Wezel rodzic = lisc;
            for (int i = 2; i < lista.size(); i++) {
                // Each copy gets its own token list, so the copies do not share a list with each
                // other or with the decomposition result.
                Wezel kopia = new Wezel(new LinkedList<Token>(lista.get(i).getTokeny()));
                // A copy's worlds are the decomposed node's worlds plus the prefix, so modal
                // prefixes build up down the tree.
                LinkedList<Token> swiaty = new LinkedList<Token>(n.getSwiaty());
                swiaty.addAll(lista.get(0).getTokeny());
                kopia.setSwiaty(swiaty);
                kopia.aktualizujStan();
                kopia.setGlobalIndex(Konfiguracja.getNextIndex());
                // The local index records the global index of the node this copy came from;
                // ProverTest expects "[2, 1]" under root 1.
                kopia.setLocalIndex(n.getGlobalIndex());
                graph.addEdge(licznikKrawedzi++, rodzic, kopia);
                dodane.add(kopia);
                if (koniunkcja) rodzic = kopia;
            }
        }
        return dodane;
    }

    /**
     * A childless node is its own single leaf. Children that are not Wezel, such as collapsed
     * subtrees, are skipped along with everything inside them.
     */
    private List<Wezel> liscie(Wezel w) {
        List<Wezel> wynik = new ArrayList<Wezel>();
        if (graph.getChildCount(w) == 0) {
            wynik.add(w);
            return wynik;
        }
        for (Serializable dziecko : graph.getChildren(w)) {
            if (dziecko instanceof Wezel) wynik.addAll(liscie((Wezel) dziecko));
        }
        return wynik;
    }

    /**
     * Galaz jest zamknieta, gdy dwa wezly terminalne na niej sa sprzeczne w zgodnych swiatach.
     * Liscie otwartych galezi dostaja setOtwarty(true).
     */
    void sprawdzGalezie() {
        // Flags are cleared first, so a node that was an open leaf before a step does not keep a
        // stale flag.
        for (Serializable v : graph.getVertices()) {
            if (v instanceof Wezel) ((Wezel) v).setOtwarty(false);
        }
        int otwarte = 0;
        for (Serializable korzen : graph.getRoots()) {
            if (korzen instanceof Wezel) otwarte += sprawdzGalaz((Wezel) korzen, new LinkedList<Wezel>());
        }
        // getTresc gives the Polish or English text according to the English option, as ProverTest
        // checks.
        Komunikat k = otwarte == 0
                ? new Komunikat("Wszystkie gałęzie są zamknięte.", true, TypKomunikatu.NIE_DOKONANO_ZMIAN, 0,
                        "All branches are closed.")
                : new Komunikat("Liczba otwartych gałęzi: " + otwarte, true, TypKomunikatu.NIE_DOKONANO_ZMIAN, 0,
                        "Open branches: " + otwarte);
        etykietaKomunikatu.setText(k.getTresc());
    }

    /**
     * The path holds the nodes from the root down to w. Each call pushes on entry and pops on
     * exit, so one list serves the whole traversal. An unclosed leaf is flagged and counts as one
     * open branch. An inner node returns the sum over its children.
     */
    private int sprawdzGalaz(Wezel w, LinkedList<Wezel> sciezka) {
        sciezka.addLast(w);
        int otwarte = 0;
        if (graph.getChildCount(w) == 0) {
            if (!czyZamknieta(sciezka)) {
                w.setOtwarty(true);
                otwarte = 1;
            }
        } else {
            for (Serializable dziecko : graph.getChildren(w)) {
                if (dziecko instanceof Wezel) otwarte += sprawdzGalaz((Wezel) dziecko, sciezka);
            }
        }
        sciezka.removeLast();
        return otwarte;
    }

    private boolean czyZamknieta(List<Wezel> sciezka) {
        String negacja = Konfiguracja.tokeny.get(6).getReprezentacja();
        // Every ordered pair on the path is compared, so X closes with ¬X whichever comes first.
        // The cost grows with the square of the path length. Example: p and ¬p, both with empty
        // worlds, close the branch.
        for (Wezel a : sciezka) {
            for (Wezel b : sciezka) {
                if (a.isTerminalna() && b.isTerminalna() && a.getFormula().equals(negacja + b.getFormula())
                        && czySwiatyZgodne(swiat(a), swiat(b))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Swiat wezla: jego swiaty, a gdy wezel tuz nad nim jest samotnym □ lub ◇, takze ten token.
     */
    private List<Element> swiat(Wezel w) {
        // Example: p directly below a lone □ node gets KWADRAT added to its own world elements.
        List<Element> s = new ArrayList<Element>();
        for (Token t : w.getSwiaty()) s.add(t.getElement());
        Serializable rodzic = graph.getParent(w);
        if (rodzic instanceof Wezel && ((Wezel) rodzic).getTokeny().size() == 1
                && Konfiguracja.czyTemporalny(((Wezel) rodzic).getTokeny().getFirst())) {
            s.add(((Wezel) rodzic).getTokeny().getFirst().getElement());
        }
        return s;
    }

    private static boolean czySwiatyZgodne(List<Element> a, List<Element> b) {
        // Equal worlds match unless they contain ◇, and a world made only of □ matches any other.
        // Traced from ProverTest: [KWADRAT] against [] matches, so □p→p closes. [ROMB] against []
        // does not, so ◇p→p stays open. Two equal [ROMB] worlds do not match either.
        if (a.equals(b) && !a.contains(Element.ROMB)) return true;
        return czySameKwadraty(a) || czySameKwadraty(b);
    }

    private static boolean czySameKwadraty(List<Element> s) {
        for (Element e : s) {
            if (e != Element.KWADRAT) return false;
        }
        // An empty list does not count as all □, so two empty worlds match only through the
        // equality test.
        return !s.isEmpty();
    }

    /**
     * Zwija kazde dziecko wezla o co najmniej dwoch dzieciach, gdy jego poddrzewo ma same
     * zamkniete galezie.
     */
    private void zwinZamkniete() {
        // Walks the forest breadth first. At a node with two or more children, a child whose
        // subtree has no open leaf is marked and not entered. Only children are always entered, so
        // a closed chain under a non-branching node is never collapsed. Collapsing changes the
        // forest, so it happens after the walk, with one repaint.
        LinkedList<Serializable> kolejka = new LinkedList<Serializable>(graph.getRoots());
        List<Serializable> doZwiniecia = new ArrayList<Serializable>();
        while (!kolejka.isEmpty()) {
            Serializable v = kolejka.removeFirst();
            if (!(v instanceof Wezel)) continue;
            boolean rozgalezienie = graph.getChildCount(v) >= 2;
            for (Serializable dziecko : graph.getChildren(v)) {
                if (rozgalezienie && dziecko instanceof Wezel && czyZamknietePoddrzewo((Wezel) dziecko)) {
                    doZwiniecia.add(dziecko);
                } else {
                    kolejka.add(dziecko);
                }
            }
        }
        for (Serializable v : doZwiniecia) wizualizacja.zwin(graph, v);
        if (!doZwiniecia.isEmpty()) wizualizacja.getVv().repaint();
    }

    /**
     * A single leaf counts as a closed subtree when it is not flagged open.
     */
    private boolean czyZamknietePoddrzewo(Wezel w) {
        for (Wezel lisc : liscie(w)) {
            if (lisc.isOtwarty()) return false;
        }
        return true;
    }

    /**
     * Wywolywana przez Wizualizacja przy kliknieciu: w trybie krok po kroku rozklada wybrany
     * wezel, a panel wyboru pokazuje, gdy zaznaczono dokladnie jeden wierzcholek.
     */
    public void selectingVertex() {
        // Clicks before a tree is built and drawn are ignored.
        if (graph == null || wizualizacja.getVv() == null) return;
        if (Konfiguracja.isStepByStep()) {
            java.util.Set<Serializable> wybrane = wizualizacja.getVv().getPickedVertexState().getPicked();
            if (wybrane.size() == 1) {
                Serializable v = wybrane.iterator().next();
                // A terminal or already decomposed node adds nothing, so the tree is rechecked and
                // redrawn only when dekomponuj returned new nodes.
                if (v instanceof Wezel && !dekomponuj((Wezel) v).isEmpty()) poBudowie();
            }
        }
        // Visibility is read from the viewer's picked state after any redraw.
        panelWyboru.setVisible(wizualizacja.getVv().getPickedVertexState().getPicked().size() == 1);
    }

    public static void main(String[] args) {
        // The window is created on the Swing event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new Prover().setVisible(true);
            }
        });
    }
}
