package prover;

import edu.uci.ics.jung.algorithms.layout.TreeLayout;
import edu.uci.ics.jung.graph.DelegateTree;
import edu.uci.ics.jung.graph.Forest;
import edu.uci.ics.jung.visualization.GraphZoomScrollPane;
import edu.uci.ics.jung.visualization.VisualizationViewer;
import edu.uci.ics.jung.visualization.control.DefaultModalGraphMouse;
import edu.uci.ics.jung.visualization.control.ModalGraphMouse;
import edu.uci.ics.jung.visualization.decorators.EdgeShape;
import edu.uci.ics.jung.visualization.decorators.ToStringLabeller;
import edu.uci.ics.jung.visualization.subLayout.TreeCollapser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Paint;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;

import javax.swing.JPanel;

import org.apache.commons.collections15.Transformer;
import org.apache.commons.collections15.functors.ConstantTransformer;

/**
 * Klasa odpowiedzialna za wizualizacje grafu
 * za pomoca biblioteki JUNG.
 */
public class Wizualizacja {
    private VisualizationViewer<Serializable, Integer> vv;
    TreeLayout<Serializable,Integer> layout;
    TreeCollapser collapser ;
    private DefaultModalGraphMouse graphMouse;
    /**
     * The default is false, so clicks go to the prover until collapse mode is switched on.
     */
    private boolean trybZwijania = false;

    /**
     * Funkcja rysująca graf
     * @param graph wskaznik do grafu
     * @param p wskaznik do prowera
     * @return panel z grafem drzewa
     */
    public JPanel rysuj(Forest<Serializable, Integer>  graph, Prover p) {
        JPanel content = new JPanel();
        //utworzenie ukladu drzewa dla grafu,
        // zdefiniowanie rozmiarow okna graficznego
        layout = new TreeLayout<Serializable, Integer>(graph);

        collapser = new TreeCollapser();
        vv = new VisualizationViewer<Serializable, Integer>(layout, new Dimension(600, 630));
        getVv().setBackground(Color.white);

        //krawedzie rysowane jako proste linie
        getVv().getRenderContext().setEdgeShapeTransformer(new EdgeShape.Line<Serializable, Integer>());
        //ustalenie etykier wezlow
        getVv().getRenderContext().setVertexLabelTransformer(new Transformer<Serializable, String>() {
            public String transform(Serializable e) {
                // Collapsed subtrees are labelled "Subtree" instead of using their toString.
                if(e instanceof DelegateTree){
                    return "Subtree";
                }
                else
                return e.toString();
            }
        });
        getVv().setVertexToolTipTransformer(new ToStringLabeller());
        getVv().getRenderContext().setArrowFillPaintTransformer(new ConstantTransformer(Color.lightGray));
        //definowanie koloru wezlow
        Transformer<Serializable, Paint> vertexColor = new Transformer<Serializable,Paint>() {
            public Paint transform(Serializable form) {
                // Every vertex that is not a subtree is cast to Wezel. Open nodes are red, other
                // nodes and collapsed subtrees are green.
                if(!(form instanceof DelegateTree)) {
                    if (((Wezel) form).isOtwarty()) {
                        return Color.RED;
                    } else
                        return Color.GREEN;
                }
                else return Color.GREEN;
            }
        };
        //ustalenie kolorow wezlow wg definicji
        getVv().getRenderContext().setVertexFillPaintTransformer(vertexColor);


        GraphZoomScrollPane panel = new GraphZoomScrollPane(getVv());
        content.add(panel);
        // utworzenie obiektu do obslugi myszy
        graphMouse = new DefaultModalGraphMouse();
        // The view starts in transforming mode, and the mode can be changed later through
        // getGraphMouse.
        getGraphMouse().setMode(ModalGraphMouse.Mode.TRANSFORMING);
        getVv().setGraphMouse(getGraphMouse());

        //dodanie eventlistenera
        MouseAdapter ml = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // In collapse mode a click toggles the picked node; otherwise it is passed to the
                // prover's vertex selection.
                if(trybZwijania) zwinOrRozwin(graph);
                else p.selectingVertex();
            }

            public void mousePressed(MouseEvent e) {
                if(trybZwijania) zwinOrRozwin(graph);
                else p.selectingVertex();
            }

            public void mouseReleased(MouseEvent e) {
                if(trybZwijania) zwinOrRozwin(graph);
                else p.selectingVertex();
            }
        };
        getVv().addMouseListener(ml);
        return content;
    }
    /**
     * Metoda obslugujaca wezly, ktore mają zostać zwinięte lub rozwinięte
     * @param graph wskaznik do grafu
     */
    public void zwinOrRozwin(Forest<Serializable, Integer>  graph){
        // The picked set is copied because the expand or collapse below and the clearing of the
        // selection change the live picked state.
        Collection picked = new HashSet(getVv().getPickedVertexState().getPicked());
        // Nothing happens unless exactly one vertex is picked.
        if(picked.size() == 1){
            Object root =picked.iterator().next();
            // A collapsed subtree is shown as a single vertex that is itself a Forest, so picking
            // one means it should be expanded again.
            if(root instanceof Forest){
                // Expand and collapse work on the graph held by the layout, while the graph
                // argument is only used to check for children.
                Forest<Serializable, Integer> inGraph = (Forest<Serializable, Integer>) layout.getGraph();
                collapser.expand(inGraph, (Forest<Serializable, Integer>) root);
                vv.getPickedVertexState().clear();
                vv.repaint();
            }
            else {
                Wezel f = (Wezel) root;
                // A node with no children is a leaf and is left alone; if getChildren returns
                // null, the collapse still runs.
                if(graph.getChildren(f) != null && graph.getChildren(f).isEmpty())
                    return;
                Forest<Serializable, Integer> inGraph = (Forest<Serializable, Integer>) layout.getGraph();
                try {
                    collapser.collapse(getVv().getGraphLayout(), inGraph, root);
                } catch (InstantiationException e) {

                } catch (IllegalAccessException e) {

                }
                getVv().getPickedVertexState().clear();
                getVv().repaint();
            }
        }
    }
    /**
     * Metoda zwijajaca wezly
     * @param graph wskaznik do grafu
     * @param wezel wskaznik do wezla
     *
     * Opis działania:
     * podstawowa funkcja biblioteki JUNG sluzaca do zwijania vertexow grafu
     */
    public void zwin(Forest<Serializable, Integer> graph, Object wezel) {
        try {
            collapser.collapse(getVv().getGraphLayout(), graph, wezel);
        } catch (InstantiationException ex) { } catch (IllegalAccessException ex) { }
    }
    /**
     * Metoda zwijajaca wezly
     * @param graph wskaznik do grafu
     * @param selectionPanel panel z ustawieniami
     *
     * Opis działania:
     * podstawowa funkcja biblioteki JUNG sluzaca do zwijania vertexow grafu,
     * po zwinieciu panel z ustawieniami jest ukrywany
     */
    public void zwinButton(Forest<Serializable, Integer> graph, JPanel selectionPanel) {
        Collection picked = new HashSet(getVv().getPickedVertexState().getPicked());
        // Nothing happens unless exactly one vertex is picked.
        if(picked.size() == 1){
            Object root =picked.iterator().next();
            if(root instanceof Forest){
                // This method only collapses, so a picked subtree vertex is ignored and the
                // settings panel stays visible.
                return;
            }
            else {
                Wezel f = (Wezel) root;
                if(graph.getChildren(f) != null && graph.getChildren(f).isEmpty())
                    return;
                Forest<Serializable, Integer> inGraph = (Forest<Serializable, Integer>) layout.getGraph();
                try {
                    collapser.collapse(getVv().getGraphLayout(), inGraph, root);
                } catch (InstantiationException e) {

                } catch (IllegalAccessException e) {

                }
                getVv().getPickedVertexState().clear();
                getVv().repaint();
                // The settings panel is hidden only after a collapse has been attempted.
                selectionPanel.setVisible(false);
            }
        }
    }
    /**
     * Metoda rozwijajaca wezly
     *
     * Opis działania:
     * dla kazdego zaznaczonego, zwinietego poddrzewa wywolywana jest
     * funkcja expand() biblioteki JUNG, po czym zaznaczenie jest czyszczone.
     */
    public void rozwin() {
        // The picked set is copied because expand and the clearing in the loop change the live
        // picked state while it is being iterated.
        Collection picked = new HashSet(vv.getPickedVertexState().getPicked());
        for (Object v : picked) {
            // Picked vertices that are not collapsed subtrees are skipped.
            if (v instanceof Forest) {
                Forest<Serializable, Integer> inGraph = (Forest<Serializable, Integer>) layout.getGraph();
                //algorytm z algorytm bilbioteki jung do rozwijania wezlow
                collapser.expand(inGraph, (Forest<Serializable, Integer>) v);
            }
            vv.getPickedVertexState().clear();
            vv.repaint();
        }
    }

    /**
     * This returns null until rysuj has been called.
     */
    public VisualizationViewer<Serializable, Integer> getVv() {
        return vv;
    }

    public DefaultModalGraphMouse getGraphMouse() {
        return graphMouse;
    }

    public void setTrybZwijania(boolean b){
        trybZwijania =b;
    }
}
