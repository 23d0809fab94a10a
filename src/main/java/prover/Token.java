package prover;

import java.io.Serializable;

/**
 * One symbol of a formula: its kind and the text that stands for it.
 */
public class Token implements Serializable {

    private final Element element;
    private final String reprezentacja;

    public Token(Element element, String reprezentacja) {
        this.element = element;
        this.reprezentacja = reprezentacja;
    }

    public Element getElement() {
        return element;
    }

    public String getReprezentacja() {
        return reprezentacja;
    }
}
