/*
 * Rewrites a Wezel's token list in place through static methods, each reporting in a Komunikat
 * whether it changed anything (DOKONANO_ZMIAN or NIE_DOKONANO_ZMIAN). przetworzCalaFormule repeats
 * przeprowadzJedenKrokPrzetworzenia until a step reports no change. A step trims brackets and
 * rewrites one ROWNOWAZNOSC, or else tries one IMPLIKACJA, runs the KWADRAT and ROMB rewrites,
 * and, only when no IMPLIKACJA was found, pushes a NEGACJA into a bracket. Operands are located by
 * counting bracket depth while walking the list with ListIterators. Several rewrites change only
 * the first match and return, so their callers call them again.
 */
package prover;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

public class Algorytmy {

    /**
     * One sweep rewrites every NEGACJA directly followed by KWADRAT: the KWADRAT is dropped and
     * the token at Konfiguracja.tokeny index 8 (T8) goes before the NEGACJA, so NEGACJA KWADRAT a
     * becomes T8 NEGACJA a. Each NEGACJA needs a following token, or the look-ahead next() throws
     * NoSuchElementException.
     */
    public static Komunikat dekomponujZawsze(Wezel f) {
        //sprawdzam czy sa kwadraty
        f.tworzFormuleString();
        ListIterator it = f.getTokeny().listIterator();
        Token t;
        boolean czyZmiana = false;
        while (it.hasNext()) {
            t = (Token) it.next();
            if (t.getElement() == Element.NEGACJA) {
                if (((Token) it.next()).getElement() == Element.KWADRAT) {
                    //mamy co dekomponowac
                    it.remove();
                    // After the remove, previous() returns the NEGACJA, so the add lands before it
                    // and the cursor sits just before that NEGACJA again; it is read once more and
                    // tested against its new successor, so NEGACJA KWADRAT KWADRAT a becomes T8 T8
                    // NEGACJA a.
                    it.previous();
                    it.add(Konfiguracja.tokeny.get(8));
                    czyZmiana = true;
                } else {
                    // Steps back, so the token read ahead is tested in its turn, as in ¬¬□.
                    it.previous();
                }
            }
        }
        // rezultat is true either way; only the type tells callers whether anything was rewritten.
        if (czyZmiana == false) {
            return new Komunikat("Poprawnie zamieniono operatory 'Zawsze'", true, TypKomunikatu.NIE_DOKONANO_ZMIAN, 0, "There were no operators. (square)");
        }
        return new Komunikat("Poprawnie zamieniono operatory 'Zawsze'", true, TypKomunikatu.DOKONANO_ZMIAN, 0, "Square operators has been decomposed.");
    }
    
    /**
     * Same sweep as dekomponujZawsze, for NEGACJA followed by ROMB: the ROMB is dropped and the
     * token at Konfiguracja.tokeny index 7 goes before the NEGACJA.
     */
    public static Komunikat dekomponujKiedys(Wezel f) {

        ListIterator it = f.getTokeny().listIterator();
        Token t;
        boolean czyZmiana = false;
        while (it.hasNext()) {
            t = (Token) it.next();
            if (t.getElement() == Element.NEGACJA) {
                if (((Token) it.next()).getElement() == Element.ROMB) {
                    //mamy co dekomponowac
                    it.remove();
                    it.previous();
                    it.add(Konfiguracja.tokeny.get(7));
                    czyZmiana = true;
                } else {
                    it.previous();
                }
            }
        }
        if (czyZmiana == false) {
            return new Komunikat("Poprawnie zamieniono operatory 'Kiedys'", true, TypKomunikatu.NIE_DOKONANO_ZMIAN, 0, "There were no operators. (rhombus)");
        }
        return new Komunikat("Poprawnie zamieniono operatory 'Kiedys'", true, TypKomunikatu.DOKONANO_ZMIAN, 0, "Rhombus operators has been decomposed.");
    }

    /**
     * For a KWADRAT directly before a LEWY_NAWIAS whose first top-level binary operator is
     * KONIUNKCJA, drops the KWADRAT and puts the token at index 7 before each conjunct.
     * Any other top-level binary operator found first leaves the bracket alone. At most one
     * bracket is rewritten per call.
     */
    public static Komunikat dekomponujZawszeNawias(Wezel f) {
        ListIterator it = f.getTokeny().listIterator();
        Token t;
        while (it.hasNext()) {
            t = (Token) it.next();
            if (t.getElement() == Element.KWADRAT) {
                if (((Token) it.next()).getElement() == Element.LEWY_NAWIAS) {
                    boolean czyDekomponowac = false;
                    // it2 starts just inside the LEWY_NAWIAS, with depth 1 standing for that
                    // bracket; only operators at depth 1 decide, so in KWADRAT ( ( a ALTERNATYWA b
                    // ) KONIUNKCJA c ) the inner ALTERNATYWA at depth 2 is passed over and the
                    // KONIUNKCJA decides.
                    ListIterator it2 = f.getTokeny().listIterator(it.nextIndex());

                    int liczba_nawiasow = 1;
                    Token t2;
                    while (it2.hasNext()) {
                        t2 = (Token) it2.next();
                        if (t2.getElement() == Element.LEWY_NAWIAS) {
                            liczba_nawiasow++;
                        }
                        if (t2.getElement() == Element.PRAWY_NAWIAS) {
                            liczba_nawiasow--;
                        }

                        if (liczba_nawiasow == 1 && t2.getElement() == Element.KONIUNKCJA) {
                            czyDekomponowac = true;
                            break;
                        }
                        if (liczba_nawiasow == 1 && (t2.getElement() == Element.ALTERNATYWA || t2.getElement() == Element.IMPLIKACJA || t2.getElement() == Element.ROWNOWAZNOSC)) {
                            //odpadamy
                            czyDekomponowac = false;
                            break;
                        }
                        // Reaching the bracket's own PRAWY_NAWIAS with no binary operator at depth
                        // 1 leaves czyDekomponowac false.
                        if (liczba_nawiasow == 0) {
                            break;
                        }
                    }
                    if (czyDekomponowac == true) {
                        //mozemy dekomponowac
                        it.previous();
                        it.previous();
                        it.remove();
                        it.next();
                        // Once it3 adds tokens, it would throw ConcurrentModificationException if
                        // used again, which is why the method returns right after this rewrite.
                        ListIterator it3 = f.getTokeny().listIterator(it.nextIndex());
                        // Example: KWADRAT ( a KONIUNKCJA b ) becomes ( T7 a KONIUNKCJA T7 b ), T7
                        // being Konfiguracja.tokeny index 7; the add after each conjunction leaves
                        // the cursor past the new token, so the scan goes on with the next
                        // operand.
                        it3.add(Konfiguracja.tokeny.get(7));
                        liczba_nawiasow = 1;
                        Token t3;
                        while (it3.hasNext()) {
                            t3 = (Token) it3.next();
                            // Every top-level KONIUNKCJA gets a copy.
                            if (t3.getElement() == Element.KONIUNKCJA && liczba_nawiasow == 1) {
                                it3.add(Konfiguracja.tokeny.get(7));
                            }
                            if (t3.getElement() == Element.PRAWY_NAWIAS) {
                                liczba_nawiasow--;
                            }
                            if (t3.getElement() == Element.LEWY_NAWIAS) {
                                liczba_nawiasow++;
                            }
                            // Depth reaches 0 at the bracket's own PRAWY_NAWIAS, so conjunctions
                            // after it are left untouched.
                            if (liczba_nawiasow == 0) {
                                break;
                            }
                        }
                        return new Komunikat("Poprawnie zamieniono operatory 'Zawsze' przed nawiasami", true, TypKomunikatu.DOKONANO_ZMIAN, 0, "Square operators has been decomposed.");
                    }
                }
            }
        }
        return new Komunikat("Poprawnie zamieniono operatory 'Zawsze' przed nawiasami", true, TypKomunikatu.NIE_DOKONANO_ZMIAN, 0, "There were no operators. (square)");
    }

    /**
     * Same as dekomponujZawszeNawias for ROMB before a bracket whose first top-level binary
     * operator is ALTERNATYWA; Konfiguracja.tokeny index 8 goes before each disjunct, so ROMB ( a
     * ALTERNATYWA b ) becomes ( T8 a ALTERNATYWA T8 b ). One bracket per call.
     */
    public static Komunikat dekomponujKiedysNawias(Wezel f) {
        ListIterator it = f.getTokeny().listIterator();
        Token t;
        while (it.hasNext()) {
            t = (Token) it.next();
            if (t.getElement() == Element.ROMB) {
                if (((Token) it.next()).getElement() == Element.LEWY_NAWIAS) {
                    boolean czyDekomponowac = false;
                    ListIterator it2 = f.getTokeny().listIterator(it.nextIndex());

                    int liczba_nawiasow = 1;
                    Token t2;
                    while (it2.hasNext()) {
                        t2 = (Token) it2.next();
                        if (t2.getElement() == Element.LEWY_NAWIAS) {
                            liczba_nawiasow++;
                        }
                        if (t2.getElement() == Element.PRAWY_NAWIAS) {
                            liczba_nawiasow--;
                        }

                        if (liczba_nawiasow == 1 && t2.getElement() == Element.ALTERNATYWA) {
                            czyDekomponowac = true;
                            break;
                        }
                        if (liczba_nawiasow == 1 && (t2.getElement() == Element.KONIUNKCJA || t2.getElement() == Element.IMPLIKACJA || t2.getElement() == Element.ROWNOWAZNOSC)) {
                            //odpadamy
                            czyDekomponowac = false;
                            break;
                        }
                        if (liczba_nawiasow == 0) {
                            break;
                        }
                    }
                    if (czyDekomponowac == true) {
                        //mozemy dekomponowac
                        it.previous();
                        it.previous();
                        it.remove();
                        it.next();
                        // As in dekomponujZawszeNawias, the method returns right after it3's
                        // edits, so it is never used on the changed list.
                        ListIterator it3 = f.getTokeny().listIterator(it.nextIndex());
                        it3.add(Konfiguracja.tokeny.get(8));
                        liczba_nawiasow = 1;
                        Token t3;
                        while (it3.hasNext()) {
                            t3 = (Token) it3.next();
                            if (t3.getElement() == Element.ALTERNATYWA && liczba_nawiasow == 1) {
                                it3.add(Konfiguracja.tokeny.get(8));
                            }
                            if (t3.getElement() == Element.PRAWY_NAWIAS) {
                                liczba_nawiasow--;
                            }
                            if (t3.getElement() == Element.LEWY_NAWIAS) {
                                liczba_nawiasow++;
                            }
                            if (liczba_nawiasow == 0) {
                                break;
                            }
                        }
                        return new Komunikat("Poprawnie zamieniono operatory 'Kiedys' przed nawiasami", true, TypKomunikatu.DOKONANO_ZMIAN, 0, "Rhombus operators has been decomposed.");
                    }
                }
            }
        }
        return new Komunikat("Poprawnie zamieniono operatory 'Kiedys' przed nawiasami", true, TypKomunikatu.NIE_DOKONANO_ZMIAN, 0, "Rhombus operators has been decomposed.");
    }

    /**
     * Pushes the first NEGACJA standing directly before a LEWY_NAWIAS into that bracket: the
     * NEGACJA is removed, the token at Konfiguracja.tokeny index 6 (T6) is put just inside the
     * bracket and after each top-level ALTERNATYWA or KONIUNKCJA, and those two swap, so NEGACJA (
     * a ALTERNATYWA b ) becomes ( T6 a KONIUNKCJA T6 b ). Top-level IMPLIKACJA and ROWNOWAZNOSC
     * get nothing.
     */
    public static Komunikat dekomponujZaprzeczenia(Wezel f) {
        // A scanner Komunikat with rezultat false is passed back unchanged, before the list is
        // touched.
        Komunikat k = Skaner.sprawdzImplikacjeIRownowaznosci();
        if (!k.isRezultat()) {
            return k;
        }
        Algorytmy.usunDuplikaty(f);

        ListIterator it1 = f.getTokeny().listIterator();
        Token t;
        boolean czyZnaleziono = false;
        // poNegacji stays true across a run of NEGACJA tokens because continue skips the reset;
        // any other token clears it, so only a NEGACJA directly before the bracket counts.
        boolean poNegacji = false;
        while (it1.hasNext()) {
            t = (Token) it1.next();
            if (t.getElement() == Element.NEGACJA) {
                poNegacji = true;
                continue;
            }
            if (t.getElement() == Element.LEWY_NAWIAS && poNegacji == true) {
                czyZnaleziono = true;
                break;
            }
            poNegacji = false;
        }
        if (czyZnaleziono == false) {
            //nie dokonamy dekompozycji...
            return new Komunikat("Nie ma więcej zaprzeczen do zdekomponowania", true, TypKomunikatu.NIE_DOKONANO_ZMIAN, 0, "There are no negations that are not decomposed.");
        }
        // The two previous() calls return the LEWY_NAWIAS and then the NEGACJA; remove() drops the
        // NEGACJA and next() passes the bracket, so T6 lands right inside it.
        it1.previous();
        it1.previous();
        it1.remove();
        it1.next();
        it1.add(Konfiguracja.tokeny.get(6));
        // Depth 1 is the bracket being negated; swaps happen only there, and the scan stops at
        // that bracket's own PRAWY_NAWIAS.
        int liczba_nawiasow = 1;
        while (it1.hasNext()) {
            t = (Token)it1.next();
            if (Konfiguracja.czyLewyNawias(t)) {
                liczba_nawiasow++;
            }
            if (t.getElement() == Element.ALTERNATYWA && liczba_nawiasow == 1) {
                // The ALTERNATYWA just read is replaced by a new KONIUNKCJA followed by T6; the
                // cursor ends after both, so the next read is the following operand.
                it1.remove();
                it1.add(new Token(Element.KONIUNKCJA, Konfiguracja.tokeny.get(3).getReprezentacja()));
                it1.add(Konfiguracja.tokeny.get(6));
            }
            if (t.getElement() == Element.KONIUNKCJA && liczba_nawiasow == 1) {
                it1.remove();
                it1.add(new Token(Element.ALTERNATYWA, Konfiguracja.tokeny.get(2).getReprezentacja()));
                it1.add(Konfiguracja.tokeny.get(6));
            }
            if (Konfiguracja.czyPrawyNawias(t)) {
                liczba_nawiasow--;
            }

            if (liczba_nawiasow == 0) {
                break;
            }
        }
        Algorytmy.usunDuplikaty(f);
        f.tworzFormuleString();
        return new Komunikat("Poprawnie zamieniono zaprzeczenia", true, TypKomunikatu.DOKONANO_ZMIAN, 0, "Negations has been decomposed.");
    }

    /**
     * Rewrites the first ROWNOWAZNOSC only. Example: ( a ROWNOWAZNOSC b ) becomes ( ( a IMPLIKACJA
     * b ) KONIUNKCJA ( b IMPLIKACJA a ) ). pe and qu collect the left and right operands, whose
     * Token objects are reused in the copies. Returns rezultat false when there is no
     * ROWNOWAZNOSC, which the caller uses to go on to the other rewrites.
     */
    public static Komunikat dekomponujRownowaznosc(Wezel f) {
        LinkedList<Token> pe = new LinkedList<Token>();
        LinkedList<Token> qu = new LinkedList<Token>();
        Token t;
        ListIterator it = f.getTokeny().listIterator();
        while (it.hasNext()) {
            t = (Token) it.next();
            if (t.getElement() == Element.ROWNOWAZNOSC) {
                // i is the index just past the ROWNOWAZNOSC; exactly one LEWY_NAWIAS is inserted
                // before it later, so the right operand then starts at i + 1. In ( a ROWNOWAZNOSC
                // b ), i is 3 and b ends up at index 4.
                int i = it.nextIndex();
                it.remove();
                it.add(new Token(Element.IMPLIKACJA, Konfiguracja.tokeny.get(4).getReprezentacja()));
                // This previous() steps back over the new IMPLIKACJA, so the next one returns the
                // left operand's last token.
                it.previous();
                t = (Token) it.previous();
                // A non-ZMIENNA token here is taken to be the PRAWY_NAWIAS closing the left
                // operand, so the walk back counts to its matching LEWY_NAWIAS and its unary
                // prefixes.
                if (t.getElement() != Element.ZMIENNA) {
                    //szukamy odpowiedniego miejsca... szukamy poczatku nawiasu w ktorym istniejemy
                    int liczba_nawiasow = 1;
                    // addFirst while walking backwards keeps pe in list order.
                    pe.addFirst(t);
                    while (it.hasPrevious()) {
                        t = (Token) it.previous();
                        pe.addFirst(t);

                        if (t.getElement() == Element.PRAWY_NAWIAS) {
                            liczba_nawiasow++;
                        }
                        if (t.getElement() == Element.LEWY_NAWIAS) {
                            liczba_nawiasow--;
                        }
                        if (liczba_nawiasow == 0) {
                            break;
                        }
                    }
                    while (it.hasPrevious() && Konfiguracja.czyJednoargumentowy(f.getTokeny().get(it.previousIndex()))) pe.addFirst((Token) it.previous());
                } else {
                    // For a variable, the walk back collects it and its unary prefixes and stops
                    // after reading the first other token, so the LEWY_NAWIAS below goes before
                    // that token, e.g. before the enclosing LEWY_NAWIAS in ( a ROWNOWAZNOSC b ). A
                    // token must exist before the prefixes, or previous() throws
                    // NoSuchElementException.
                    pe.addFirst(t);
                    t = (Token) it.previous();
                    while (Konfiguracja.czyJednoargumentowy(t)) {
                        pe.addFirst(t);
                        t = (Token) it.previous();
                    }
                }

                // Inserted at the cursor left by the walk back; the two PRAWY_NAWIAS appended at
                // the end balance this bracket and the one added after KONIUNKCJA.
                it.add(new Token(Element.LEWY_NAWIAS, Konfiguracja.tokeny.get(0).getReprezentacja()));
                //dobra, jestesmy za nawiasem a w buforze jest nasza p.e.
                //teraz idziemy po nastepny token
                ListIterator it2 = f.getTokeny().listIterator(i + 1);
                t = (Token) it2.next();
                while (Konfiguracja.czyJednoargumentowy(t)) {
                    qu.add(t);
                    t = (Token) it2.next();
                }
                // After the unary prefixes, anything but ZMIENNA is taken to be the LEWY_NAWIAS
                // opening the right operand.
                if (t.getElement() != Element.ZMIENNA) {
                    //szukamy odpowiedniego miejsca... szukamy konca nawiasu w ktorym istniejemy
                    int liczba_nawiasow = 1;
                    qu.add(t);
                    while (it2.hasNext()) {
                        t = (Token) it2.next();
                        qu.add(t);
                        if (t.getElement() == Element.LEWY_NAWIAS) {
                            liczba_nawiasow++;
                        }
                        if (t.getElement() == Element.PRAWY_NAWIAS) {
                            liczba_nawiasow--;
                        }
                        if (liczba_nawiasow == 0) {
                            break;
                        }
                    }
                    // koniec listy bez domkniecia nawiasu - nie przesuwamy dalej
                    if (liczba_nawiasow == 0) {
                        // This extra next() passes the token after the right operand's closing
                        // bracket, so the additions go after it; in ( a ROWNOWAZNOSC b ) the
                        // ZMIENNA branch likewise ends past the enclosing PRAWY_NAWIAS, giving ( (
                        // a IMPLIKACJA b ) KONIUNKCJA ( b IMPLIKACJA a ) ).
                        t = (Token) it2.next();
                    }
                } else {
                    qu.add(t);
                    t = (Token) it2.next();
                    // Takes variables and unary tokens until the first other token; one must
                    // follow, or next() throws NoSuchElementException.
                    while (t.getElement() == Element.ZMIENNA || Konfiguracja.czyJednoargumentowy(t)) {
                        qu.add(t);
                        t = (Token) it2.next();
                    }
                }
                // Appends KONIUNKCJA ( qu IMPLIKACJA pe ) and then two PRAWY_NAWIAS, copying qu
                // and pe in order.
                it2.add(new Token(Element.KONIUNKCJA, Konfiguracja.tokeny.get(3).getReprezentacja()));
                it2.add(new Token(Element.LEWY_NAWIAS, Konfiguracja.tokeny.get(0).getReprezentacja()));
                Iterator poPe = pe.iterator();
                Iterator poQu = qu.iterator();
                Token tmp;

                while (poQu.hasNext()) {
                    tmp = (Token) poQu.next();
                    it2.add(tmp);
                }
                it2.add(new Token(Element.IMPLIKACJA, Konfiguracja.tokeny.get(4).getReprezentacja()));
                while (poPe.hasNext()) {
                    tmp = (Token) poPe.next();
                    it2.add(tmp);
                }
                it2.add(new Token(Element.PRAWY_NAWIAS, Konfiguracja.tokeny.get(1).getReprezentacja()));
                it2.add(new Token(Element.PRAWY_NAWIAS, Konfiguracja.tokeny.get(1).getReprezentacja()));
                // it2 has edited the list behind it's back, so going on with it would throw
                // ConcurrentModificationException; returning here limits each call to one
                // equivalence.
                return new Komunikat("Poprawnie zdekomponowano rownowaznosc", true, TypKomunikatu.DOKONANO_ZMIAN, 0, "Iffs has been decomposed.");
            }
        }
        return new Komunikat("Poprawnie zdekomponowano rownowaznosc", false, TypKomunikatu.NIE_DOKONANO_ZMIAN, 0, "Iffs has been decomposed.");
    }

    /**
     * Rewrites the first IMPLIKACJA as ALTERNATYWA and puts a new NEGACJA before the left operand
     * and its unary prefixes, so ( a IMPLIKACJA b ) becomes ( NEGACJA a ALTERNATYWA b ). With no
     * IMPLIKACJA it returns rezultat false, which przeprowadzJedenKrokPrzetworzenia uses to run
     * dekomponujZaprzeczenia.
     */
    public static Komunikat dekomponujImplikacje(Wezel f) {

        ListIterator it = f.getTokeny().listIterator();
        Token t;
        while (it.hasNext()) {
            t = (Token) it.next();
            if (t.getElement() == Element.IMPLIKACJA) {
                it.remove();
                it.add(new Token(Element.ALTERNATYWA, Konfiguracja.tokeny.get(2).getReprezentacja()));
                // Stepping back over the new ALTERNATYWA makes the next previous() return the left
                // operand's last token.
                it.previous();
                t = (Token) it.previous();
                // A non-ZMIENNA token is taken to be the PRAWY_NAWIAS closing the left operand;
                // the NEGACJA goes in front of its matching LEWY_NAWIAS and its unary prefixes.
                if (t.getElement() != Element.ZMIENNA) {
                    //szukamy odpowiedniego miejsca... szukamy poczatku nawiasu w ktorym istniejemy
                    int liczba_nawiasow = 1;
                    while (it.hasPrevious()) {
                        t = (Token) it.previous();
                        if (t.getElement() == Element.PRAWY_NAWIAS) {
                            liczba_nawiasow++;
                        }
                        if (t.getElement() == Element.LEWY_NAWIAS) {
                            liczba_nawiasow--;
                        }
                        if (liczba_nawiasow == 0) {
                            break;
                        }
                    }
                    // Unary prefixes before the bracket belong to the operand as well.
                    while (it.hasPrevious() && Konfiguracja.czyJednoargumentowy(f.getTokeny().get(it.previousIndex()))) it.previous();
                    it.add(new Token(Element.NEGACJA, Konfiguracja.tokeny.get(6).getReprezentacja()));
                } else {
                    // The walk back stops after reading the first non-unary token, and next()
                    // steps forward past it, so the NEGACJA lands just before the prefixes: (
                    // KWADRAT a IMPLIKACJA b ) becomes ( NEGACJA KWADRAT a ALTERNATYWA b ). A
                    // token must exist before the prefixes, or previous() throws
                    // NoSuchElementException.
                    t = (Token) it.previous();
                    while (Konfiguracja.czyJednoargumentowy(t)) {
                        t = (Token) it.previous();
                    }
                    it.next();
                    it.add(new Token(Element.NEGACJA, Konfiguracja.tokeny.get(6).getReprezentacja()));
                }
                // One implication per call; przetworzCalaFormule keeps running steps while this
                // reports DOKONANO_ZMIAN.
                return new Komunikat("Poprawnie zdekomponowano implikacje", true, TypKomunikatu.DOKONANO_ZMIAN, 0, "Implications has been decomposed.");
            }
        }
        return new Komunikat("Implications has been decomposed", false, TypKomunikatu.NIE_DOKONANO_ZMIAN, 0, "Implications has been decomposed.");
    }

    /**
     * Works in two phases. The first removes every bracket holding no LEWY_NAWIAS and no binary
     * operator, so ( NEGACJA a ) becomes NEGACJA a. The second finds the first bracket whose
     * contents, after unary prefixes, start with an inner bracket group and hold no binary
     * operator outside it, removes that outer pair and returns at once: ( ( a KONIUNKCJA b ) )
     * becomes ( a KONIUNKCJA b ).
     */
    public static Komunikat usunNadmiaroweNawiasy(Wezel f) {
        boolean zmiana = false;

        ListIterator it1 = f.getTokeny().listIterator();
        while (it1.hasNext()) {
            // it2 is made before it1.next(), so it starts one past the token it1 is about to read,
            // just inside a candidate LEWY_NAWIAS.
            ListIterator it2 = f.getTokeny().listIterator(it1.nextIndex() + 1);
            Token t;
            if (Konfiguracja.czyLewyNawias((Token) it1.next())) {

                //mamy jakis pierwszy nawias
                zmiana = false;

                while (it2.hasNext()) {
                    t = (Token) it2.next();
                    if (Konfiguracja.czyLewyNawias(t) || Konfiguracja.czyDwuargumentowy(t)) {
                        //przerywam bo mam wiecej lewych nawiasow wewnatrz lub cos dwuargumentowego
                        break;
                    }
                    // Reaching a PRAWY_NAWIAS first means the bracket holds only variables and
                    // unary tokens; it1 removes the LEWY_NAWIAS and then the next PRAWY_NAWIAS,
                    // its match since no LEWY_NAWIAS lies between them. Editing only through it1
                    // keeps it1 usable, and it2 is dropped right after by the break.
                    if (Konfiguracja.czyPrawyNawias(t)) {
                        it1.remove();
                        while (it1.hasNext()) {
                            t = (Token) it1.next();
                            if (Konfiguracja.czyPrawyNawias(t)) {
                                it1.remove();
                                zmiana = true;
                                break;
                            }
                        }
                    }
                    if (zmiana == true) {
                        break;
                    }
                }
            }

        }
        // Lists of three tokens or fewer skip the second phase, which also keeps the first
        // it.next() below off an empty list.
        if (f.getTokeny().size() <= 3) {
            //wiem ze juz wiecej zmian nie bedzie
            return new Komunikat("Poprawnie usunięto nadmiarowe nawiasy", true, TypKomunikatu.NIE_DOKONANO_ZMIAN, 0, "There were no brackets to remove.");
        }

        ListIterator it = f.getTokeny().listIterator();
        Token t = (Token) it.next();

        while (it.hasNext()) {
            //przyszlosc optymalizacji, dwa iteratory...
            if (Konfiguracja.czyLewyNawias(t)) {
                ListIterator it2 = f.getTokeny().listIterator(it.nextIndex());
                Token t2 = (Token) it2.next();
                boolean czyZnalezionoDwuargumentowy = false;
                // t2 walks over the unary prefixes after the LEWY_NAWIAS t; only a LEWY_NAWIAS
                // reached this way is tested as an inner group.
                while (true) {
                    if (Konfiguracja.czyLewyNawias(t2)) {
                        // Depth 2 counts t and t2; depth 1 means inside t but past t2's group,
                        // where a binary operator makes t's bracket needed, as in ( ( a
                        // ALTERNATYWA b ) KONIUNKCJA c ); depth 0 means t closed with none found.
                        int liczba_nawiasow = 2;
                        ListIterator it3 = f.getTokeny().listIterator(it2.nextIndex());
                        while (it3.hasNext()) {
                            Token t3 = (Token) it3.next();
                            if (Konfiguracja.czyLewyNawias(t3)) {
                                liczba_nawiasow++;
                            }
                            if (Konfiguracja.czyPrawyNawias(t3)) {
                                liczba_nawiasow--;
                            }
                            if (liczba_nawiasow == 0) {
                                break;
                            }
                            if (Konfiguracja.czyDwuargumentowy(t3) && liczba_nawiasow == 1) {
                                //znaleziono dwuargumentowy
                                czyZnalezionoDwuargumentowy = true;
                                break;
                            }
                        }
                        if (czyZnalezionoDwuargumentowy == false) {
                            //hej, jest nadmiar nawiasow!
                            //czyli mam:  ((.....)), i nie znalazlem dwuargumentowego
                            //wiec trzeba usunac jeden nawias...
                            it.remove();
                            liczba_nawiasow = 1;
                            Token t3;
                            while (it.hasNext()) {
                                t3 = (Token) it.next();
                                if (Konfiguracja.czyLewyNawias(t3)) {
                                    liczba_nawiasow++;
                                }
                                if (Konfiguracja.czyPrawyNawias(t3)) {
                                    liczba_nawiasow--;
                                }
                                if (liczba_nawiasow == 0) {
                                    it.remove();
                                    return new Komunikat("Poprawnie usunięto nadmiarowe nawiasy", false, TypKomunikatu.DOKONANO_ZMIAN, 0, "Brackets has been removed.");
                                }
                            }
                        }
                    }
                    if (czyZnalezionoDwuargumentowy == true) {
                        break;
                    }
                    // Unary tokens between t and an inner bracket are passed, so ( NEGACJA ( a
                    // KONIUNKCJA b ) ) becomes NEGACJA ( a KONIUNKCJA b ); any other token ends
                    // the test for this t.
                    if (Konfiguracja.czyJednoargumentowy(t2)) {
                        t2 = (Token) it2.next();
                    } else {
                        break;
                    }
                }
                //sprawdzic, wiec jesli dobrze zauwayzlem to nie ma zaleznosci jednoargumentowy<->dwuargumentowy...
                //przyszlosc optymalizacji
            }

            if (it.hasNext()) {
                t = (Token) it.next();
            }
        }
        return new Komunikat("Poprawnie usunięto nadmiarowe nawiasy", true, TypKomunikatu.NIE_DOKONANO_ZMIAN, 0, "There were no brackets to remove.");
    }

    /**
     * Collapses repeats only in the leading run of NEGACJA, KWADRAT and ROMB tokens, stopping at
     * the first other token. Two NEGACJA in a row both go; a second KWADRAT or ROMB right after
     * one of its kind removes the earlier one. Another kind resets the pending tokens, so NEGACJA
     * NEGACJA KWADRAT KWADRAT a becomes KWADRAT a, while NEGACJA KWADRAT NEGACJA a stays as it is.
     */
    public static void usunDuplikaty(Wezel f) {
        Token ng = null, kw = null, rm = null;
        // Looping over a copy lets f's list be edited without ConcurrentModificationException;
        // remove(Object) takes the first element in f's list equal to the argument.
        LinkedList<Token> l = new LinkedList<Token>(f.getTokeny());
        for (Token t : l) {
            if (t.getElement().equals(Element.NEGACJA)) {

                if (ng != null) {
                    f.getTokeny().remove(ng);
                    f.getTokeny().remove(t);
                    ng = null;
                } else {
                    ng = t;
                    kw = null;
                    rm = null;
                }
            } else if (t.getElement().equals(Element.KWADRAT)) {
                if (kw != null) {
                    f.getTokeny().remove(kw);
                    kw = null;
                } else {
                    kw = t;
                    ng = null;
                    rm = null;
                }
            } else if (t.getElement().equals(Element.ROMB)) {
                if (rm != null) {
                    f.getTokeny().remove(rm);
                    rm = null;
                } else {
                    rm = t;
                    kw = null;
                    ng = null;
                }
            } else {
                ng = null;
                kw = null;
                rm = null;
                break;
            }
        }
    }

    /**
     * Repeats steps until one reports something other than DOKONANO_ZMIAN; that type comes from
     * the equivalence, implication or negation rewrite, so modal changes alone don't start another
     * step.
     */
    public static Komunikat przetworzCalaFormule(Wezel f) {
        Komunikat k;
        while (true) {
            k = przeprowadzJedenKrokPrzetworzenia(f);
            // A BLAD from a step also ends the loop, since only DOKONANO_ZMIAN continues it.
            if (k.getTk() != TypKomunikatu.DOKONANO_ZMIAN) {
                //nie bylo zmiany -> przerywam obrobke!-
                break;
            }
        }
        // The result carries the type and token number of the last step run.
        return new Komunikat("Poprawnie przetworzono całą formułe", true, k.getTk(), k.getNrTokenu(), "Finished preprocessing.");
    }

    /**
     * The returned type is that of the last equivalence, implication or negation rewrite that ran;
     * the bracket and modal rewrites change the list without affecting it. When a ROWNOWAZNOSC was
     * rewritten, the round does nothing more than trim brackets again.
     */
    public static Komunikat przeprowadzJedenKrokPrzetworzenia(Wezel f) {
        Komunikat k;
        Komunikat k2;
        Komunikat k3;
        Algorytmy.usunNadmiaroweNawiasy(f);

        k = Algorytmy.dekomponujRownowaznosc(f);
        if (k.getTk() == TypKomunikatu.BLAD) {
            return k;
        }
        if (k.isRezultat() == false) {
            k = Algorytmy.dekomponujImplikacje(f);
            if (k.getTk() == TypKomunikatu.BLAD) {
                return k;
            }
            k2 = Algorytmy.dekomponujZawszeNawias(f);
            // Each call rewrites one bracket, so it is repeated until it reports no change.
            while (k2.getTk() == TypKomunikatu.DOKONANO_ZMIAN) {
                k2 = Algorytmy.dekomponujZawszeNawias(f);
            }
            k2 = Algorytmy.dekomponujKiedysNawias(f);
            while (k2.getTk() == TypKomunikatu.DOKONANO_ZMIAN) {
                k2 = Algorytmy.dekomponujKiedysNawias(f);
            }
            // Each pass runs both sweeps and repeats while either reports a change.
            do {
                k2 = Algorytmy.dekomponujZawsze(f);
                k3 = Algorytmy.dekomponujKiedys(f);
            } while (k2.getTk() == TypKomunikatu.DOKONANO_ZMIAN || k3.getTk() == TypKomunikatu.DOKONANO_ZMIAN);
            // k still holds the implication result here, so negations are pushed into brackets
            // only in rounds where no IMPLIKACJA was found.
            if (k.isRezultat() == false) {
                Algorytmy.usunDuplikaty(f);
                k = Algorytmy.dekomponujZaprzeczenia(f);
            }
        }
        // Brackets are trimmed again after the rewrites; its Komunikat, like the one at the start,
        // is not used.
        Algorytmy.usunNadmiaroweNawiasy(f);
        return new Komunikat("Poprawnie przetworzono jeden krok", true, k.getTk(), k.getNrTokenu(), "A step has been correctly made.");
    }

    /**
     * Counts every token Konfiguracja.czyDwuargumentowy accepts, at any bracket depth; an empty
     * list gives 0.
     */
    public static int policzDwuargumentowe(Wezel f) {//liczy ze wamym nawiasowaniem bo z nadmiurowym to chyba nie wolno
        ListIterator it = f.getTokeny().listIterator();
        int ile = 0;
        while (it.hasNext()) {
            if (Konfiguracja.czyDwuargumentowy((Token) it.next())) {
                ile++;
            }
        }
        return ile;
    }
    
    /**
     * When the second node's tokens start with KONIUNKCJA, builds a new list: the first two nodes,
     * then every terminal node in its original order, then the remaining nodes sorted by Wezel's
     * natural order. Otherwise the same list object comes back untouched. At least two nodes are
     * needed, or get(1) throws IndexOutOfBoundsException.
     */
    public static LinkedList<Wezel> ustalKolejnoscArgumentow(LinkedList<Wezel> lista){
        if(lista.get(1).getTokeny().isEmpty() || lista.get(1).getTokeny().getFirst().getElement() != Element.KONIUNKCJA){
            
            //tu nie mam a, oznacza to ze mam w drugim a/alb c
            return lista;
        }
        //wyrzuce wszystkie terminalne, sort normalny, i dopisze na poczatku
        LinkedList<Wezel> nowaLista = new LinkedList<Wezel>();
        // Moved nodes are removed from lista, so the caller's list ends up holding only the
        // non-terminal nodes, sorted.
        ListIterator it = lista.listIterator();
        nowaLista.add((Wezel)it.next());
        it.remove();        
        nowaLista.add((Wezel)it.next());
        it.remove();
        // dodaje a i kolejny... zerknac czy mozna sort wrzucic...
        while(it.hasNext()){
            Wezel w = (Wezel)it.next();
            if(w.isTerminalna()){
                nowaLista.add(w);
                it.remove();
            }
        }
        // Collections.sort needs the Wezel elements to be mutually Comparable; it sorts lista in
        // place before its nodes are appended.
        Collections.sort(lista);
        nowaLista.addAll(lista);
        return nowaLista;
    }
}
