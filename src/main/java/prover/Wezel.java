/*
 * Holds one formula as a list of tokens and splits it into the nodes that replace it. Both
 * decomposition methods first run the Algorytmy normalisations on this node in place and move the
 * leading ROMB and KWADRAT tokens into a separate node. They then cut the remaining bracketed
 * formula at its first binary operator at bracket depth one. The result lists the modal-token
 * node, then a one-token node for the joining operator, then the operand nodes; null means no
 * split was made. The flags that aktualizujStan sets decide whether a node may be split again, and
 * the cached formula string must be rebuilt with tworzFormuleString after every token change.
 */
package prover;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Implements raw Comparable, so compareTo receives Object and casts it to Wezel; the ordering uses
 * the left-bracket count from maksymalneZagniezdzenie.
 */
public class Wezel implements Serializable, Comparable{
    /**
     * The binary split in both decomposition methods runs only while both flags are false;
     * uproszczony is what isTerminalna reports, and aktualizujStan sets both together.
     */
    private boolean zdekomponowany, uproszczony;
    /**
     * The formula in written order, brackets included; getTokeny hands out this same list, so
     * edits made through it change the node directly.
     */
    private LinkedList<Token> tokeny;
    /**
     * Cached concatenation of the token representations; token edits do not update it, so it stays
     * stale until tworzFormuleString runs again.
     */
    private String formula;
    /**
     * Printed by toString only when Konfiguracja.isIndexingVertices is on; a localIndex of 0
     * prints as a dash.
     */
    private int globalIndex,localIndex;
    /**
     * ROMB and KWADRAT tokens that apply to this node; dekomponujWezelBrakNawiasowania gives each
     * operand a copy of them, and toString prints them in brackets before the formula.
     */
    private LinkedList<Token> swiaty;
    /**
     * Read and written only through isOtwarty and setOtwarty; every constructor starts it at
     * false.
     */
    private boolean otwarty;


    /**
     * Empty node with both flags false, so it counts as splittable until aktualizujStan runs; the
     * decomposition builds its operand nodes this way and fills them token by token.
     */
    public Wezel() {
        super();

        globalIndex=0;
        localIndex=0;
        tokeny = new LinkedList<Token>();
        zdekomponowany = false;
        uproszczony = false;
        swiaty = new LinkedList<Token>();
        otwarty = false;
    }

    /**
     * Node for a single token, such as the joining operator of a split, so it starts terminal and
     * decomposed. The formula string stays null, which is why each caller here calls
     * tworzFormuleString right after.
     */
    public Wezel(Token t) {
        tokeny = new LinkedList<Token>();
        tokeny.add(t);

        zdekomponowany = true;
        uproszczony = true;
        globalIndex = 0;
        localIndex = 0;
        swiaty = new LinkedList<Token>();
        otwarty = false;
    }

    /**
     * Keeps a reference to the given list, not a copy, so edits made through the caller's list or
     * through this node are shared. Both flags start false whatever the tokens are, and the
     * formula string is built at once.
     */
    public Wezel(LinkedList<Token> temp) {
        globalIndex = 0;
        localIndex = 0;
        tokeny = new LinkedList<Token>();
        zdekomponowany = false;
        uproszczony = false;
        swiaty = new LinkedList<Token>();
        tokeny = temp;
        otwarty = false;
        tworzFormuleString();
    }

    /**
     * Copies the flags and indices but takes the other node's token list by reference, so both
     * nodes edit the same tokens; the modal tokens and the open flag are not carried over and
     * start empty and false.
     */
    public Wezel(Wezel wezel){
        tokeny = new LinkedList<Token>();
        zdekomponowany = wezel.zdekomponowany;
        uproszczony = wezel.uproszczony;
        tokeny = wezel.getTokeny();
        globalIndex = wezel.getGlobalIndex();
        localIndex = wezel.getLocalIndex();
        swiaty = new LinkedList<Token>();
        otwarty = false;
        tworzFormuleString();
    }

    /**
     * Returns [modal tokens, operator, left, right] for a conjunction, alternative, implication or
     * equivalence at depth one, or null otherwise. It also rewrites this node: the Algorytmy calls
     * and the removal of the modal prefix act on it before the split, and a successful split sets
     * zdekomponowany. A negation in front of the whole formula is pushed into the operands, and
     * the joining operator changes to match.
     */
    public LinkedList<Wezel> dekomponujWezel(){
        Komunikat komunikat;


            // Repeats the call until the returned Komunikat reports a true result.
            do {
                komunikat = Algorytmy.usunNadmiaroweNawiasy(this);
            }
            while (!komunikat.isRezultat());

        // As in dekomponujWezelBrakNawiasowania: negated modal tokens and repeated negations first.
        for (int i = 0; i < this.tokeny.size(); i++) {
            // The bound is re-read on each pass, so if these calls shrink the token list the loop
            // runs fewer times.
            Algorytmy.dekomponujKiedys(this);
            Algorytmy.usunDuplikaty(this);
            Algorytmy.dekomponujZawsze(this);
            Algorytmy.usunDuplikaty(this);
        }

        // Rebuilt here because the calls above may have changed the tokens.
        tworzFormuleString();

        //wyrwij tokeny temporalne z wezla
        ListIterator usuwacz = this.tokeny.listIterator();
        // This local node, not the field of the same name, collects the modal prefix. Only the
        // leading run is scanned: ROMB and KWADRAT tokens are moved here and removed, negations
        // are stepped over and left in place, and the first other token ends the scan. For NEGACJA
        // KWADRAT ( a ... ) the KWADRAT moves here and the formula keeps NEGACJA ( a ... ).
        Wezel swiaty = new Wezel();
        while (usuwacz.hasNext()) {
            Token usuwany = (Token) usuwacz.next();
            if (usuwany.getElement() == Element.ROMB || usuwany.getElement() == Element.KWADRAT) {
                swiaty.dodajToken(usuwany);
                usuwacz.remove();
            } else if (usuwany.getElement() == Element.NEGACJA) {
                continue;
            } else {
                break;
            }
        }


        LinkedList<Wezel> lista = new LinkedList<Wezel>();

        // Collects tokens from the start up to and including the split operator, so it begins with
        // the outer opening bracket, or with a negation followed by that bracket.
        Wezel lewa = new Wezel();


        // The split runs only on a node that aktualizujStan or a constructor has not marked as
        // finished.
        if (!this.uproszczony && !this.zdekomponowany){
            Token operator = null;

            int liczba_nawiasow = 0;
            ListIterator it = this.getTokeny().listIterator();
            while (it.hasNext()) {
                Token t = (Token) it.next();
                if (Konfiguracja.czyLewyNawias(t)) {
                    liczba_nawiasow++;
                }
                if (Konfiguracja.czyPrawyNawias(t)) {
                    liczba_nawiasow--;
                }
                lewa.dodajToken(t);
                // Depth is counted after the current token, so depth 1 means directly inside the
                // outermost bracket: in ( a KONIUNKCJA ( b ALTERNATYWA c ) ) the KONIUNKCJA is
                // chosen and the inner ALTERNATYWA at depth 2 is passed over.
                if (liczba_nawiasow == 1 && Konfiguracja.czyDwuargumentowy(t)) {
                    operator = t;
                    break;
                }
            }

            // Trace for ( a KONIUNKCJA b ): lewa holds ( a KONIUNKCJA, and dropping its last and
            // first tokens leaves a; prawa receives the rest, b ), and dropping its last token
            // leaves b.
            if (operator != null && (operator.getElement() == Element.ALTERNATYWA || operator.getElement() == Element.KONIUNKCJA)) {
                lewa.usunOstatniToken();
                lewa.tokeny.removeFirst();
                lewa.aktualizujStan();

                Wezel prawa = new Wezel();
                lewa.tworzFormuleString();

                //przenies reszte formuly do prawej
                while (it.hasNext()) {
                    prawa.dodajToken((Token) it.next());
                }
                prawa.usunOstatniToken();
                prawa.tworzFormuleString();
                prawa.aktualizujStan();

                //sprawdz czy pierwszy token formuly jest negacja
                if (this.tokeny.get(0).getElement()==Element.NEGACJA){
                    //a jesli tak, to wywal ja i wezel srodkowy zmien na alternatywa/ koniunkcje
                    lewa.getTokeny().removeFirst();
                    // The check reads the formula after its modal prefix was removed. For NEGACJA
                    // ( a KONIUNKCJA b ), lewa still starts with the bracket that follows the
                    // negation, and the line above removes it. Both operands then gain a negation
                    // and the operator flips, giving NEGACJA a ALTERNATYWA NEGACJA b.
                    lewa.getTokeny().addFirst(Konfiguracja.tokeny.get(6)); //negacja
                    prawa.getTokeny().addFirst(Konfiguracja.tokeny.get(6)); // negacja

                    if (operator.getElement()==Element.KONIUNKCJA){
                        operator = Konfiguracja.tokeny.get(2); // alternatywa
                    }
                    else if (operator.getElement()==Element.ALTERNATYWA){
                        operator = Konfiguracja.tokeny.get(3); //koniunkcja
                    }
                }



                // A single token, so this node starts terminal; callers find it by its position,
                // second in the result.
                Wezel srodek = new Wezel(operator);
                srodek.tworzFormuleString();

                //maksymalna dekompozycja
                Algorytmy.usunDuplikaty(lewa);
                Algorytmy.dekomponujZawsze(lewa);
                Algorytmy.dekomponujKiedys(lewa);
                Algorytmy.usunDuplikaty(lewa);


                Algorytmy.usunDuplikaty(prawa);
                Algorytmy.dekomponujZawsze(prawa);
                Algorytmy.dekomponujKiedys(prawa);
                Algorytmy.usunDuplikaty(prawa);

                // Only this branch also runs the bracket removal on the operands, once each rather
                // than in a loop.
                Algorytmy.usunNadmiaroweNawiasy(lewa);
                Algorytmy.usunNadmiaroweNawiasy(prawa);

                lewa.tworzFormuleString();
                lewa.aktualizujStan();

                prawa.tworzFormuleString();
                prawa.aktualizujStan();

                Algorytmy.usunDuplikaty(swiaty);
                swiaty.tworzFormuleString();
                swiaty.aktualizujStan();
                // The result order is fixed: modal-token node, operator node, left operand, right
                // operand. Callers read the operator at index 1 and the operands from index 2, as
                // miaraFormuly does with the other decomposition.
                lista.add(swiaty);
                lista.add(srodek);
                lista.add(lewa);
                lista.add(prawa);
                // With this flag set, a later call skips the split and returns null, though the
                // normalisation and prefix removal above still run.
                zdekomponowany = true;
                return lista;
            }
            else if (operator != null && operator.getElement() == Element.IMPLIKACJA) {
                // Operands are cut exactly as in the conjunction case; the rewrite then uses the
                // rule that A IMPLIKACJA B equals NEGACJA A ALTERNATYWA B.
                lewa.usunOstatniToken();
                lewa.tokeny.removeFirst();
                lewa.aktualizujStan();

                Wezel prawa = new Wezel();
                lewa.tworzFormuleString();

                //przenies reszte formuly do prawej
                while (it.hasNext()) {
                    prawa.dodajToken((Token) it.next());
                }
                prawa.usunOstatniToken();
                prawa.tworzFormuleString();
                prawa.aktualizujStan();

                //wezel srodkowy zawsze bedzie alternatywa
                //ale...
                operator = Konfiguracja.tokeny.get(2);

                //sprawdz czy pierwszy token formuly jest negacja
                if (this.tokeny.get(0).getElement()==Element.NEGACJA){
                    //a jesli tak, to wywal ja i wezel srodkowy zmien na koniunkcje
                    lewa.getTokeny().removeFirst();
                    lewa.getTokeny().addFirst(Konfiguracja.tokeny.get(6)); //negacja
                    prawa.getTokeny().addFirst(Konfiguracja.tokeny.get(6)); // negacja
                    operator = Konfiguracja.tokeny.get(3); //koniunkcja
                }

                //na koniec dodaj negacje do lewego
                lewa.tokeny.addFirst(Konfiguracja.tokeny.get(6));


                // Trace: ( a IMPLIKACJA b ) gives NEGACJA a and b joined by ALTERNATYWA. NEGACJA (
                // a IMPLIKACJA b ) gives NEGACJA NEGACJA a and NEGACJA b joined by KONIUNKCJA,
                // because the final negation is added on top of the one from the negated case.
                Wezel srodek = new Wezel(operator);
                srodek.tworzFormuleString();

                Algorytmy.usunDuplikaty(lewa);
                Algorytmy.dekomponujZawsze(lewa);
                Algorytmy.dekomponujKiedys(lewa);
                Algorytmy.usunDuplikaty(lewa);

                Algorytmy.usunDuplikaty(prawa);
                Algorytmy.dekomponujZawsze(prawa);
                Algorytmy.dekomponujKiedys(prawa);
                Algorytmy.usunDuplikaty(prawa);

                lewa.tworzFormuleString();
                lewa.aktualizujStan();

                prawa.tworzFormuleString();
                prawa.aktualizujStan();

                Algorytmy.usunDuplikaty(swiaty);
                swiaty.tworzFormuleString();
                swiaty.aktualizujStan();
                lista.add(swiaty);
                lista.add(srodek);
                lista.add(lewa);
                lista.add(prawa);
                zdekomponowany = true;
                return lista;
            }
            else if (operator != null && operator.getElement() == Element.ROWNOWAZNOSC) {
                //sprawdz czy pierwszy token formuly jest negacja
                if (this.tokeny.get(0).getElement()==Element.NEGACJA){
                    //a jesli tak, to wywal ja z lewej
                    lewa.tokeny.removeFirst();
                }

                // Only the operator is dropped here; lewa keeps its opening bracket for the first
                // implication, and prawa keeps its closing bracket below. For a negated formula
                // the negation was removed just above.
                lewa.usunOstatniToken();
                lewa.aktualizujStan();

                Wezel  prawa = new Wezel();
                lewa.tworzFormuleString();

                //przenies reszte formuly do prawej
                while (it.hasNext()) {
                    prawa.dodajToken((Token) it.next());
                }

                prawa.tworzFormuleString();
                prawa.aktualizujStan();

                //polacz lewa i prawa
                Wezel lewaWlasciwa = new Wezel();
                // From ( a ROWNOWAZNOSC b ), lewa is ( a and prawa is b ), so the two loops build
                // ( a IMPLIKACJA b ).
                for (Token l: lewa.getTokeny()
                     ) {
                    lewaWlasciwa.tokeny.addLast(l);
                }
                lewaWlasciwa.getTokeny().addLast(Konfiguracja.tokeny.get(4)); //implikacja
                for (Token r:prawa.getTokeny()
                     ) {
                    lewaWlasciwa.getTokeny().add(r);
                }

                Wezel prawaWlasciwa = new Wezel();
                for (Token p: prawa.getTokeny()
                     ) {
                    prawaWlasciwa.tokeny.addLast(p);
                }
                // The second implication reverses the operands: ( b ) is turned into ( b, then the
                // operator and lewa without its bracket follow, then a closing bracket, giving ( b
                // IMPLIKACJA a ).
                prawaWlasciwa.tokeny.addFirst(Konfiguracja.tokeny.get(0)); //nawias
                prawaWlasciwa.tokeny.removeLast();
                prawaWlasciwa.getTokeny().add(Konfiguracja.tokeny.get(4)); //implikacja
                // This edits lewa after lewaWlasciwa has copied its tokens, so the first
                // implication keeps the bracket.
                lewa.tokeny.removeFirst(); //wywal nawias
                for (Token r:lewa.tokeny
                     ) {
                    prawaWlasciwa.tokeny.addLast(r);
                }
                prawaWlasciwa.tokeny.addLast(Konfiguracja.tokeny.get(1)); //koniec z nawiasem


                operator = Konfiguracja.tokeny.get(3);
                //wezel srodkowy zawsze bedzie koniunkcja
                //ale ...
                //sprawdz czy pierwszy token formuly jest negacja
                if (this.tokeny.get(0).getElement()==Element.NEGACJA){
                    //a jesli tak, to wywal ja i wezel srodkowy zmien na alternatywa
                    operator = Konfiguracja.tokeny.get(2); // alternatywa
                    // An equivalence becomes the conjunction of both implications. When the
                    // formula is negated, each implication is negated and they are joined by
                    // alternative: NEGACJA ( a IMPLIKACJA b ) ALTERNATYWA NEGACJA ( b IMPLIKACJA a
                    // ).
                    lewaWlasciwa.tokeny.addFirst(Konfiguracja.tokeny.get(6)); //negacja
                    prawaWlasciwa.tokeny.addFirst(Konfiguracja.tokeny.get(6)); // negacja
                }

                Wezel srodek = new Wezel(operator);
                srodek.tworzFormuleString();


                Algorytmy.usunDuplikaty(lewaWlasciwa);
                Algorytmy.dekomponujZawsze(lewaWlasciwa);
                Algorytmy.dekomponujKiedys(lewaWlasciwa);
                Algorytmy.usunDuplikaty(lewaWlasciwa);

                Algorytmy.usunDuplikaty(prawaWlasciwa);
                Algorytmy.dekomponujZawsze(prawaWlasciwa);
                Algorytmy.dekomponujKiedys(prawaWlasciwa);
                Algorytmy.usunDuplikaty(prawaWlasciwa);


                lewaWlasciwa.tworzFormuleString();
                lewaWlasciwa.aktualizujStan();

                prawaWlasciwa.tworzFormuleString();
                prawaWlasciwa.aktualizujStan();
                //wygeneruj swiaty
                Algorytmy.usunDuplikaty(swiaty);
                swiaty.tworzFormuleString();
                swiaty.aktualizujStan();
                lista.add(swiaty);
                lista.add(srodek);
                lista.add(lewaWlasciwa);
                lista.add(prawaWlasciwa);
                zdekomponowany = true;
                return lista;
            }
            else{
                // Any other operator kind at depth one gives null here. So does a formula with no
                // operator inside an outer bracket, since depth never reaches 1.
                return null;
            }
        }
        else{
            // Reached when the node is already marked finished; the Algorytmy calls and the prefix
            // removal above have still run on it.
            return null;
        }

    }

    /**
     * Works like dekomponujWezel, with three differences. A depth-one chain of the same
     * conjunction or alternative is split into as many operands as it has. Each operand receives a
     * copy of the modal tokens. A formula with no binary token that starts with a temporal token
     * is split into that token and the rest. The result keeps the same layout, with two or more
     * operands after the operator node.
     */
    public LinkedList<Wezel> dekomponujWezelBrakNawiasowania(){
        Komunikat komunikat;

        do {
            komunikat = Algorytmy.usunNadmiaroweNawiasy(this);
        }
        while (!komunikat.isRezultat());

        tworzFormuleString();
        for (int i = 0; i < this.tokeny.size(); i++) {
            Algorytmy.dekomponujKiedys(this);
            Algorytmy.usunDuplikaty(this);
            Algorytmy.dekomponujZawsze(this);
            Algorytmy.usunDuplikaty(this);
        }

        tworzFormuleString();

        LinkedList<Wezel> lista = new LinkedList<Wezel>();

        Wezel swiaty = new Wezel();

        // w1 holds this node's own token list object, not a copy.
        Wezel w1 = new Wezel(this.tokeny);
        boolean nieMaDwuarg = true;
        ListIterator<Token> i = w1.tokeny.listIterator();
        while (i.hasNext()) {
            if (Konfiguracja.czyDwuargumentowy(i.next())) {
                nieMaDwuarg = false;
                break;
            }
        }
        // Taken only when no binary token appears anywhere, and getFirst needs at least one token.
        // Each temporal token becomes the node tempor, with a later one replacing an earlier one,
        // and every other token goes to the second operand. The modal node added here stays empty,
        // and the joining node is a fresh KONIUNKCJA token, so miaraFormuly multiplies the two
        // measures.
        if (nieMaDwuarg && Konfiguracja.czyTemporalny(w1.tokeny.getFirst())) {
            //dekompozycja z tokena temporalnego
            Algorytmy.usunDuplikaty(w1);

            Wezel tempor = null;
            LinkedList<Token> l = new LinkedList<Token>();
            ListIterator <Token>iterator = w1.tokeny.listIterator();
            while(iterator.hasNext()){
                Token t = iterator.next();
                if (Konfiguracja.czyTemporalny(t)){
                    tempor = new Wezel(t);
                    tempor.tworzFormuleString();
                }
                else{
                    l.add(t);
                }
            }
            Wezel srodek = new Wezel(new Token(Element.KONIUNKCJA, Konfiguracja.tokeny.get(3).getReprezentacja()));
            srodek.tworzFormuleString();
            swiaty.tworzFormuleString();
            lista.add(swiaty);
            lista.add(srodek);
            lista.add(tempor);
            // Built with both flags false, so this operand counts as splittable even when it holds
            // a single token.
            lista.add(new Wezel(l));
            zdekomponowany = true;
            return lista;
        }

        //wyrwij tokeny temporalne z wezla
        ListIterator usuwacz = this.tokeny.listIterator();
        // Same leading-run scan as in dekomponujWezel, collecting into the swiaty node created
        // above.
        while (usuwacz.hasNext()) {
            Token usuwany = (Token) usuwacz.next();
            if (usuwany.getElement() == Element.ROMB || usuwany.getElement() == Element.KWADRAT) {
                swiaty.dodajToken(usuwany);
                usuwacz.remove();
            } else if (usuwany.getElement() == Element.NEGACJA) {
                continue;
            } else {
                break;
            }
        }

        //wykonaj teraz dekompozycje
        swiaty.aktualizujStan();
        swiaty.tworzFormuleString();

        Wezel lewa = new Wezel();



        if (!this.uproszczony && !this.zdekomponowany) {
            Token operator = null;

            int liczba_nawiasow = 0;
            ListIterator it = this.getTokeny().listIterator();
            while (it.hasNext()) {
                Token t = (Token) it.next();
                if (Konfiguracja.czyLewyNawias(t)) {
                    liczba_nawiasow++;
                }
                if (Konfiguracja.czyPrawyNawias(t)) {
                    liczba_nawiasow--;
                }
                lewa.dodajToken(t);
                if (liczba_nawiasow == 1 && Konfiguracja.czyDwuargumentowy(t)) {
                    operator = t;
                    break;
                }
            }

            if (operator != null && (operator.getElement() == Element.ALTERNATYWA || operator.getElement() == Element.KONIUNKCJA)) {
                LinkedList<Wezel> argumenty = new LinkedList<Wezel>();

                lewa.usunOstatniToken();
                lewa.tokeny.removeFirst();
                lewa.aktualizujStan();
                argumenty.add(lewa);
                // The iterator stands just after the first operator, so the walk resumes inside
                // the outer bracket at depth 1.
                int liczba_nawiasow_temp = 1;
                Wezel w = new Wezel();
                // A depth-one token of the same kind as the first operator closes the current
                // operand. Inner brackets are tracked and kept inside it, and the closing bracket
                // that brings the depth to 0 ends the last operand. Trace: ( a KONIUNKCJA b
                // KONIUNKCJA c ) yields a, b and c. A depth-one operator of another kind stays in
                // the operand as an ordinary token. The loop calls next without hasNext, so it
                // relies on that closing bracket being present.
                while (true) {
                    Token t = (Token) it.next();
                    if (t.getElement() == operator.getElement() && liczba_nawiasow_temp == 1) {
                        argumenty.add(w);
                        w = new Wezel();
                        continue;
                    } else if (Konfiguracja.czyPrawyNawias(t)) {
                        liczba_nawiasow_temp--;

                        if (liczba_nawiasow_temp != 0) {
                            w.dodajToken(t);
                            continue;
                        }
                        argumenty.add(w);
                        //sprawdz czy pierwszy token formuly jest negacja
                        if (this.tokeny.get(0).getElement() == Element.NEGACJA) {
                            //a jesli tak, to wywal ja i wezel srodkowy zmien na alternatywa/ koniunkcje
                            argumenty.getFirst().getTokeny().removeFirst();
                            // The first operand still starts with the bracket that followed the
                            // negation, removed just above. Every operand is then negated, so
                            // NEGACJA ( a KONIUNKCJA b KONIUNKCJA c ) yields NEGACJA a, NEGACJA b
                            // and NEGACJA c joined by ALTERNATYWA.
                            for (Wezel tmp : argumenty) {
                                tmp.getTokeny().addFirst(Konfiguracja.tokeny.get(6)); //negacja
                            }
                            if (operator.getElement() == Element.KONIUNKCJA) {
                                operator = Konfiguracja.tokeny.get(2); // alternatywa
                            } else if (operator.getElement() == Element.ALTERNATYWA) {
                                operator = Konfiguracja.tokeny.get(3); //koniunkcja
                            }
                        }


                        Algorytmy.usunDuplikaty(swiaty);
                        swiaty.tworzFormuleString();
                        swiaty.aktualizujStan();

                        Wezel srodek = new Wezel(operator);
                        srodek.aktualizujStan();
                        srodek.tworzFormuleString();

                        lista.add(swiaty);
                        lista.add(srodek);

                        for (Wezel ww : argumenty) {
                            Algorytmy.usunDuplikaty(ww);
                            Algorytmy.dekomponujZawsze(ww);
                            Algorytmy.dekomponujKiedys(ww);
                            Algorytmy.usunDuplikaty(ww);

                            ww.tworzFormuleString();
                            ww.aktualizujStan();
                            // Each operand gets its own copy of the modal tokens, so a later edit
                            // to one node's list reaches neither the other nodes nor the modal
                            // node.
                            ww.setSwiaty(new LinkedList<Token>(swiaty.getTokeny()));
                            lista.add(ww);
                        }

                        zdekomponowany = true;
                        return lista;
                    } else if (Konfiguracja.czyLewyNawias(t)) {
                        liczba_nawiasow_temp++;
                        w.dodajToken(t);
                        continue;
                    } else {
                        w.dodajToken(t);
                    }
                }
            } else if (operator != null && operator.getElement() == Element.IMPLIKACJA) {
                // Same rewrite as the implication case of dekomponujWezel, plus copies of the
                // modal tokens for both operands further down.
                lewa.usunOstatniToken();
                lewa.tokeny.removeFirst();
                lewa.aktualizujStan();

                Wezel prawa = new Wezel();
                lewa.tworzFormuleString();

                //przenies reszte formuly do prawej
                while (it.hasNext()) {
                    prawa.dodajToken((Token) it.next());
                }
                prawa.usunOstatniToken();
                prawa.tworzFormuleString();
                prawa.aktualizujStan();

                //wezel srodkowy zawsze bedzie alternatywa
                //ale...
                operator = Konfiguracja.tokeny.get(2);

                //sprawdz czy pierwszy token formuly jest negacja
                if (this.tokeny.get(0).getElement() == Element.NEGACJA) {
                    //a jesli tak, to wywal ja i wezel srodkowy zmien na koniunkcja
                    lewa.getTokeny().removeFirst();
                    lewa.getTokeny().addFirst(Konfiguracja.tokeny.get(6)); //negacja
                    prawa.getTokeny().addFirst(Konfiguracja.tokeny.get(6)); // negacja
                    operator = Konfiguracja.tokeny.get(3); //koniunkcja
                }

                //na koniec dodaj negacje do lewego
                lewa.tokeny.addFirst(Konfiguracja.tokeny.get(6));


                Wezel srodek = new Wezel(operator);
                srodek.tworzFormuleString();

                Algorytmy.usunDuplikaty(lewa);
                Algorytmy.dekomponujZawsze(lewa);
                Algorytmy.dekomponujKiedys(lewa);
                Algorytmy.usunDuplikaty(lewa);

                Algorytmy.usunDuplikaty(prawa);
                Algorytmy.dekomponujZawsze(prawa);
                Algorytmy.dekomponujKiedys(prawa);
                Algorytmy.usunDuplikaty(prawa);

                lewa.tworzFormuleString();
                lewa.aktualizujStan();

                prawa.tworzFormuleString();
                prawa.aktualizujStan();

                Algorytmy.usunDuplikaty(swiaty);
                swiaty.tworzFormuleString();
                swiaty.aktualizujStan();

                lewa.setSwiaty(new LinkedList<Token>(swiaty.getTokeny()));
                prawa.setSwiaty(new LinkedList<Token>(swiaty.getTokeny()));

                lista.add(swiaty);
                lista.add(srodek);
                lista.add(lewa);
                lista.add(prawa);
                zdekomponowany = true;
                return lista;
            } else if (operator != null && operator.getElement() == Element.ROWNOWAZNOSC) {
                //sprawdz czy pierwszy token formuly jest negacja
                if (this.tokeny.get(0).getElement() == Element.NEGACJA) {
                    //a jesli tak, to wywal ja z lewej
                    lewa.tokeny.removeFirst();
                }

                // Builds ( a IMPLIKACJA b ) and ( b IMPLIKACJA a ) exactly as in dekomponujWezel,
                // then hands both a copy of the modal tokens.
                lewa.usunOstatniToken();
                lewa.aktualizujStan();

                Wezel prawa = new Wezel();
                lewa.tworzFormuleString();

                //przenies reszte formuly do prawej
                while (it.hasNext()) {
                    prawa.dodajToken((Token) it.next());
                }

                prawa.tworzFormuleString();
                prawa.aktualizujStan();

                //polacz lewa i prawa
                Wezel lewaWlasciwa = new Wezel();
                for (Token l : lewa.getTokeny()
                        ) {
                    lewaWlasciwa.tokeny.addLast(l);
                }
                lewaWlasciwa.getTokeny().addLast(Konfiguracja.tokeny.get(4)); //implikacja
                for (Token r : prawa.getTokeny()
                        ) {
                    lewaWlasciwa.getTokeny().add(r);
                }

                Wezel prawaWlasciwa = new Wezel();
                for (Token p : prawa.getTokeny()
                        ) {
                    prawaWlasciwa.tokeny.addLast(p);
                }
                prawaWlasciwa.tokeny.addFirst(Konfiguracja.tokeny.get(0)); //nawias
                prawaWlasciwa.tokeny.removeLast();
                prawaWlasciwa.getTokeny().add(Konfiguracja.tokeny.get(4)); //implikacja
                lewa.tokeny.removeFirst(); //wywal nawias
                for (Token r : lewa.tokeny
                        ) {
                    prawaWlasciwa.tokeny.addLast(r);
                }
                prawaWlasciwa.tokeny.addLast(Konfiguracja.tokeny.get(1)); //koniec z nawiasem


                operator = Konfiguracja.tokeny.get(3);
                //wezel srodkowy zawsze bedzie koniunkcja
                //ale ...
                //sprawdz czy pierwszy token formuly jest negacja
                if (this.tokeny.get(0).getElement() == Element.NEGACJA) {
                    //a jesli tak, to wywal ja i wezel srodkowy zmien na alternatywa
                    operator = Konfiguracja.tokeny.get(2); // alternatywa
                    lewaWlasciwa.tokeny.addFirst(Konfiguracja.tokeny.get(6)); //negacja
                    prawaWlasciwa.tokeny.addFirst(Konfiguracja.tokeny.get(6)); // negacja
                }

                Wezel srodek = new Wezel(operator);
                srodek.tworzFormuleString();


                Algorytmy.usunDuplikaty(lewaWlasciwa);
                Algorytmy.dekomponujZawsze(lewaWlasciwa);
                Algorytmy.dekomponujKiedys(lewaWlasciwa);
                Algorytmy.usunDuplikaty(lewaWlasciwa);

                Algorytmy.usunDuplikaty(prawaWlasciwa);
                Algorytmy.dekomponujZawsze(prawaWlasciwa);
                Algorytmy.dekomponujKiedys(prawaWlasciwa);
                Algorytmy.usunDuplikaty(prawaWlasciwa);


                lewaWlasciwa.tworzFormuleString();
                lewaWlasciwa.aktualizujStan();

                prawaWlasciwa.tworzFormuleString();
                prawaWlasciwa.aktualizujStan();

                //wygeneruj swiaty
                Algorytmy.usunDuplikaty(swiaty);
                swiaty.tworzFormuleString();
                swiaty.aktualizujStan();

                lewaWlasciwa.setSwiaty(new LinkedList<Token>(swiaty.getTokeny()));
                prawaWlasciwa.setSwiaty(new LinkedList<Token>(swiaty.getTokeny()));

                lista.add(swiaty);
                lista.add(srodek);
                lista.add(lewaWlasciwa);
                lista.add(prawaWlasciwa);
                zdekomponowany = true;
                return lista;
            } else {
                // Also covers a chain inside the outer bracket whose first depth-one operator is
                // none of the four handled kinds.
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Marks the node finished when it has one token, or when it has no binary and no temporal
     * token. That includes an empty list and forms such as NEGACJA a. The flags are only ever set
     * to true, so a node that is already marked stays marked even if tokens are added later.
     */
    public void aktualizujStan(){
        if (this.tokeny.size()==1){
            this.zdekomponowany = true;
            this.uproszczony = true;
            return;
        }

        ListIterator it = this.tokeny.listIterator();
        boolean czyok = true;
        while(it.hasNext()){
            Token t = (Token) it.next();
            if (Konfiguracja.czyDwuargumentowy(t) || Konfiguracja.czyTemporalny(t)){
                czyok = false;
                break;
            }
        }
        if (czyok){
            this.zdekomponowany = true;
            this.uproszczony = true;
            return;
        }
    }


    /**
     * miaraFormuly counts a node with this flag as 1 without trying to split it.
     */
    public boolean isTerminalna() {
        return uproszczony;
    }

    public boolean isZdekomponowana() {
        return zdekomponowany;
    }

    /**
     * Being final, it cannot be overridden by a subclass, though the constructors call it. An
     * empty token list gives an empty string.
     */
    public final void tworzFormuleString() {
        String s = "";
        for (Token t : this.getTokeny()) {
            s += t.getReprezentacja();
        }
        this.formula = s;
    }

    /**
     * The output shape is [global, local]: [modal tokens] formula, and each bracketed part is
     * optional. For example, indices 3 and 0 with one modal token t give [3, -]: [t] followed by
     * the formula. The comma test compares each modal token by identity with the last one.
     */
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
         if (Konfiguracja.isIndexingVertices()) {
            s.append("[");
            s.append(this.globalIndex);
            s.append(", ");
            if (this.localIndex!=0) {
                    s.append(this.localIndex);
            } else {
                    s.append("-");
            }
            s.append("]: ");

        }

        if (!this.swiaty.isEmpty()){
            s.append("[");
        for (Token t: this.swiaty
             ) {
            s.append(t.getReprezentacja());
            if (t!=this.swiaty.getLast()){
                s.append(", ");
            }
        }
            s.append("] ");
        }

        s.append(this.getFormula());

        return s.toString();
    }

    /**
     * Appends without touching the formula string or the flags; callers rebuild them afterwards
     * with tworzFormuleString and aktualizujStan.
     */
    public void dodajToken(Token t) {
        this.getTokeny().add(t);
    }

    /**
     * Like LinkedList.removeLast, throws NoSuchElementException on an empty list; the
     * decomposition uses it to drop a trailing operator or closing bracket.
     */
    public void usunOstatniToken() {
        this.getTokeny().removeLast();
    }

    /**
     * Returns the live list, not a copy.
     */
    public LinkedList<Token> getTokeny() {
        return tokeny;
    }

    /**
     * Stores the given reference; the formula string and the flags are not refreshed.
     */
    public void setTokeny(LinkedList<Token> l) {
        tokeny = l;
    }

    public int getGlobalIndex() {
        return globalIndex;
    }

    public void setGlobalIndex(int globalIndex) {
        this.globalIndex = globalIndex;
    }

    public int getLocalIndex() {
        return localIndex;
    }

    public void setLocalIndex(int localIndex) {
        this.localIndex = localIndex;
    }

    public String getFormula() {
        return formula;
    }

    /**
     * Counts every left bracket rather than the deepest nesting: ( ( a ) ) and ( a ) KONIUNKCJA (
     * b ) both give 2. A node marked zdekomponowany gives -1.
     */
    public int maksymalneZagniezdzenie(){
        if (this.zdekomponowany){
            return -1;
        }
        ListIterator it= tokeny.listIterator();
        int liczba_nawiasow = 0;
        while (it.hasNext()){
            Token t = (Token) it.next();
            if (Konfiguracja.czyLewyNawias(t)){liczba_nawiasow++;}
        }
        return liczba_nawiasow;
    }

    /**
     * Ascending by the count from maksymalneZagniezdzenie. Ties give 0.
     */
    @Override
    public int compareTo(Object o) {
        Wezel w = (Wezel) o;
        // Because a zdekomponowany node measures -1, it orders before every node that is still
        // unsplit.
        int miaraTego = this.maksymalneZagniezdzenie();
        int miaraInnego = w.maksymalneZagniezdzenie();
        if (miaraTego == miaraInnego){
            return 0;
        }
        if (miaraTego > miaraInnego){
            return 1;
        }
        return -1;
    }

    public boolean isOtwarty() {
        return otwarty;
    }

    public void setOtwarty(boolean otwarty) {
        this.otwarty = otwarty;
    }

    public LinkedList<Token> getSwiaty() {
        return swiaty;
    }

    /**
     * Keeps the given list by reference; the decomposition passes each child a fresh copy.
     */
    public void setSwiaty(LinkedList<Token> swiaty) {
        this.swiaty = swiaty;
    }

    /**
     * Returns 1 for a terminal node or one that cannot be split. Otherwise it takes the sum of the
     * operands' measures under alternative or implication and the product under conjunction or
     * equivalence; any other joining element gives 0. Three terminal operands under ALTERNATYWA
     * give 1+1+1 = 3, and under KONIUNKCJA they give 1*1*1 = 1. The call decomposes w in place, so
     * w loses its modal prefix and, once a split succeeds, is marked zdekomponowany.
     */
    public static int miaraFormuly(Wezel w){
        if (w.isTerminalna()) return 1;
        int M = 0;

        LinkedList<Wezel> lista = w.dekomponujWezelBrakNawiasowania();
        if (lista==null){
            return 1;
        }

        switch (lista.get(1).tokeny.get(0).getElement()){
            case ALTERNATYWA: {
                for (int i = 2; i < lista.size(); i++) M+=miaraFormuly(lista.get(i));
                break;
            }
            case KONIUNKCJA: {
                M=1;
                for (int i = 2; i < lista.size(); i++) M*=miaraFormuly(lista.get(i));
                break;
            }
            case IMPLIKACJA: {
                for (int i = 2; i < lista.size(); i++) M+=miaraFormuly(lista.get(i));
                break;
            }
            case ROWNOWAZNOSC: {
                M=1;
                for (int i = 2; i < lista.size(); i++) M*=miaraFormuly(lista.get(i));
                break;
            }
            default:
                break;
        }
            return M;
    }

    /**
     * Removes every ROMB and KWADRAT token wherever it stands, whereas the decomposition takes
     * them only from the leading run; the formula string and the flags are left unchanged.
     */
    public void wywalTemporalne(){
        ListIterator <Token> it = this.tokeny.listIterator();
        while(it.hasNext()){
            Token t = it.next();
            if (t.getElement()==Element.KWADRAT || t.getElement()==Element.ROMB){
                it.remove();
            }
        }
    }
}
