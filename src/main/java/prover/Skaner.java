/*
 * Checks the syntax of a propositional formula given as a string and turns it into a token list.
 * sprawdzSkladnie drives the run: it strips whitespace, lets sprawdzSymbole split the text into
 * known symbols and variable names (filling Konfiguracja.zmienne), has tokenizuj append tokens to
 * Konfiguracja.tokenized, wraps that list in one extra bracket pair, then runs the structural
 * checks in a fixed order and returns the first failed Komunikat. All checks read the shared
 * Konfiguracja.tokenized, so sprawdzNawiasy must pass before the depth-counting checks, and
 * usunNadmiaroweNawiasy rewrites the list the later checks see. Each result carries Polish and
 * English text, a success flag and, on error, a position.
 */
package prover;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Has no fields; every method is static and works on lists kept in Konfiguracja, so results depend
 * on what earlier calls left there.
 */
public class Skaner {
    
    /**
     * Walks tokenized by index and, at the first binary operator with a wrong neighbour, returns
     * an error carrying that operator's index; the tests run in the order shown, so only the first
     * broken rule is reported.
     */
    public static Komunikat sprawdzOperatoryDwuargumentowe() {
        for(int i=0;i<Konfiguracja.tokenized.size();i++) {
            if(Konfiguracja.czyDwuargumentowy(Konfiguracja.tokenized.get(i))){
                //  sprawdza, czy operator dwurgumentowy stoi na poczatku lub koncu ciagu znakow
                if(i==0 || i == (Konfiguracja.tokenized.size()-1)) 
                    return new Komunikat("Operator dwuargumentowy nie może stać na początku ani na końcu wyrażenia!",
                            false,
                            TypKomunikatu.BLAD,i,"Binary operator can not be at the beginning or at the end of the expression!");
                // Dwa op. dwuargumentowe obok siebie;
                if(Konfiguracja.czyDwuargumentowy(Konfiguracja.tokenized.get(i-1))) 
                    return new Komunikat("Dwa operatory dwuargumentowe nie mogą stać obok siebie!",
                            false,
                            TypKomunikatu.BLAD,i,"Two or more binary operators are next to each other! \nMissing arguments!");
                // b) Operator jednoargumentacji przed operatorem dwuargumentowym.
                if(Konfiguracja.czyJednoargumentowy(Konfiguracja.tokenized.get(i-1)))
                    return new Komunikat("Nie można postawić operatora jednoargumentowego zaraz przed operatorem dwuargumentowym. Brakuje zmiennej zdaniowej.",
                            false,
                            TypKomunikatu.BLAD,i,"Standard and binary operator are next to each other. \nMissing at least one argument.");
                //  c) Nawias lewy przed operatorem dwuargumentowym: blad.
                if(Konfiguracja.czyLewyNawias(Konfiguracja.tokenized.get(i-1)))
                    return new Komunikat("Nawias otwierający nie może stać przed operatorem dwuargumentowym.",
                        false,
                        TypKomunikatu.BLAD,i,"Left bracket can not be followed by binary operator. \nMissing at least one argument!");
                // d) Nawias prawy za operatorem dwuargumentowym: blad.
                if(Konfiguracja.czyPrawyNawias(Konfiguracja.tokenized.get(i+1)))
                    return new Komunikat("Po operatorze dwuargumentowym nie może stać prawy nawias. Brak zmiennej zdaniowej dla operatora.",
                            false,
                            TypKomunikatu.BLAD,i,"Binary operator can not be followed by right bracket. \nMissing at least one argument!.");
            }
        }
        
        // Reached only when no binary operator broke a rule, including when the list holds no
        // binary operator at all.
        return new Komunikat("Operatory dwuargumentowe są postawione poprawnie",
                true,
                TypKomunikatu.NIE_DOKONANO_ZMIAN,0,"Binary operators are correct.");
    }
    
    
    /**
     * For every left bracket, looks at the binary operators standing directly inside that pair
     * (depth 1), ignoring those in nested pairs. The first one found fixes the operator for the
     * pair; any later one must be the same element, and that element must be ALTERNATYWA or
     * KONIUNKCJA. A pair holding two KONIUNKCJA operators passes, one holding KONIUNKCJA and
     * ALTERNATYWA fails, and one holding two IMPLIKACJA fails.
     */
    public static Komunikat sprawdzOperatoryWNawiasach() {
        ListIterator it = Konfiguracja.tokenized.listIterator();
        // Sprawdzanie czesci formuly w nawiasach
          
        while(it.hasNext()) {
            Token pierwszy = (Token) it.next();
            if(Konfiguracja.czyLewyNawias(pierwszy)) { // sprawdz wewnetrzny nawias
                // prawy starts just after the bracket, and the depth starts at 1 to count that
                // bracket.
                ListIterator prawy = Konfiguracja.tokenized.listIterator(it.nextIndex());
                
                boolean czyZnaleziono = false;
                // Only a placeholder: operator is read only after czyZnaleziono has been set
                // together with a real match.
                Token operator = new Token(Element.ALTERNATYWA,"");
                int liczba_nawiasow = 1;
                while(prawy.hasNext()) {
                    Token drugi = (Token) prawy.next();
                    
                    // Incrementing before the operator test means an operator in a nested pair is
                    // seen at depth 2 or more and skipped.
                    if(Konfiguracja.czyLewyNawias(drugi)) liczba_nawiasow++;
                    if(Konfiguracja.czyPrawyNawias(drugi)) {
                        liczba_nawiasow--;
                        // Depth 0 means the matching right bracket came before any operator
                        // directly inside, so this pair needs no further check.
                        if(liczba_nawiasow == 0) {
                            czyZnaleziono = false;
                            break;
                        }
                    }
                    
                    if(liczba_nawiasow == 1 && Konfiguracja.czyDwuargumentowy(drugi)) {
                        operator = drugi;
                        czyZnaleziono = true;
                        break;
                    }
                    
                }
                
                if(czyZnaleziono){
                    
                    // Continues from where the first operator was found, with the same depth, up
                    // to this pair's closing bracket.
                    while(prawy.hasNext()) {
                        Token drugi = (Token) prawy.next();
                        
                        if(Konfiguracja.czyLewyNawias(drugi)) liczba_nawiasow++;
                        if(Konfiguracja.czyPrawyNawias(drugi)) {
                            liczba_nawiasow--;
                            if(liczba_nawiasow==0) break;
                        }
                        
                        if(liczba_nawiasow == 1 && Konfiguracja.czyDwuargumentowy(drugi)) {
                            
                            // Both errors report it.nextIndex(), the index just after the opening
                            // bracket, not the index of the offending operator.
                            if(drugi.getElement() != operator.getElement()) 
                                return new Komunikat("Wewnątrz jednego nawiasu znaleziono dwa różne operatory dwuargumentowe.",
                                        false,
                                        TypKomunikatu.BLAD,it.nextIndex(),"There are at least two different binary operators at the same level of decomposition.");
                            // A single operator of any kind is allowed; this is reached only for a
                            // second operator of the same element as the first.
                            if(drugi.getElement() != Element.ALTERNATYWA && drugi.getElement() != Element.KONIUNKCJA ) 
                                return new Komunikat("W jednym nawiasie mogą występować wielokrotnie operatory tylko jednego typu i tylko koniunkcje albo alternatywy.",
                                        false,
                                        TypKomunikatu.BLAD,it.nextIndex(),"There can be many binary operators of the same type inside one pair of brackets.");
                        }
                    }
                }
            }
        }
        return new Komunikat("Poprawnie sprawdzono argumenty w nawiasach.",
            true,
            TypKomunikatu.NIE_DOKONANO_ZMIAN,0,"Arguments in brackets are correct.");
    }
    
    
    /**
     * Works in two passes. First, for each binary operator, it looks left past right brackets and
     * unary operators for a variable before meeting a binary operator, a left bracket or the list
     * start, then right past left brackets and unary operators the same way. Second, each unary
     * operator needs a variable to its right before a right bracket, a binary operator or the list
     * end. With p, right bracket, operator, unary operator, q, the left scan passes the bracket to
     * reach p and the right scan passes the unary operator to reach q.
     */
    public static Komunikat sprawdzArgumentyOperatorow(){
        ListIterator it = Konfiguracja.tokenized.listIterator();
        while(it.hasNext()) {
            Token t = (Token) it.next();
            if(!Konfiguracja.czyDwuargumentowy(t)) continue;
            
            ListIterator prawy = Konfiguracja.tokenized.listIterator(it.nextIndex());
            // it.previousIndex() is the operator's own index, so the first previous() call returns
            // the token just before it; prawy starts just after it.
            ListIterator lewy = Konfiguracja.tokenized.listIterator(it.previousIndex());
            boolean znaleziono = false;
            
            // Anything other than a variable, binary operator or left bracket is passed over;
            // reaching the list start leaves znaleziono false.
            while(lewy.hasPrevious()) {
                Token temp = (Token) lewy.previous();
                if(Konfiguracja.czyDwuargumentowy(temp) || Konfiguracja.czyLewyNawias(temp)){
                    znaleziono = false;
                    break;
                }
                if(Konfiguracja.czyZmienna(temp)) {
                    znaleziono = true;
                    break;
                }
            }
            // it.nextIndex()-1 is the operator's own index, and both errors of this pass report
            // it.
            if(!znaleziono) return new Komunikat("Brak lewego argumentu dla operatora dwuargumentowego.",
                    false,
                    TypKomunikatu.BLAD,it.nextIndex()-1,"Missing left argument for binary operator.");
            
            
            znaleziono = false;
            while(prawy.hasNext()) {
                Token temp = (Token) prawy.next();
                if(Konfiguracja.czyDwuargumentowy(temp) || Konfiguracja.czyPrawyNawias(temp)){
                    znaleziono = false;
                    break;
                }
                if(Konfiguracja.czyZmienna(temp)) {
                    znaleziono = true;
                    break;
                }
            }
            if(!znaleziono) return new Komunikat("Brak prawego argumentu dla operatora dwuargumentowego. ",
                    false,
                    TypKomunikatu.BLAD,it.nextIndex()-1, "Missing right argument for binary operator.");
        }
        // Restarts at index 0 for the unary pass; the first pass does not change the list.
        it = Konfiguracja.tokenized.listIterator(0);
        while(it.hasNext()) {
            Token t = (Token) it.next();
            
            if(!Konfiguracja.czyJednoargumentowy(t)) continue;
            ListIterator prawy = Konfiguracja.tokenized.listIterator(it.nextIndex());
            boolean znaleziono = false;
            
            // Left brackets and further unary operators are passed over, so a chain of unary
            // operators before one variable passes.
            while(prawy.hasNext()) {
                Token temp = (Token) prawy.next();
                if(Konfiguracja.czyZmienna(temp)) {
                    znaleziono = true;
                    break;
                }
                if(Konfiguracja.czyPrawyNawias(temp) || Konfiguracja.czyDwuargumentowy(temp)) {
                    znaleziono = false;
                    break;
                }
            }
            
            // Reports the index just after the unary operator.
            if(!znaleziono) return new Komunikat("Brak argumentu dla operatora jednoargumentowego.", 
                    false,
                    TypKomunikatu.BLAD,it.nextIndex(),"Missing argument for standard operator.");
        }

        return new Komunikat("Poprawnie sprawdzono argumenty dla operatorów", 
                    true,
                    TypKomunikatu.NIE_DOKONANO_ZMIAN,0,"There are no missing arguments.");
    }
    
    
    /**
     * For each unary operator, fails if it is the last token or if the next token is a right
     * bracket.
     */
    public static Komunikat sprawdzOperatoryJednoargumentowe() {
        
        ListIterator it = Konfiguracja.tokenized.listIterator();
        
        while(it.hasNext()) {
            Token t = (Token) it.next();
            if(!Konfiguracja.czyJednoargumentowy(t)) continue;
            // it.nextIndex()-1 is the operator's own index here; in the next error, after one more
            // next(), it is the bracket's index.
            if(!it.hasNext()) return new Komunikat("Operator jednoargumentowy nie może stać na końcu formuły bez następującego po nim wyrażenia", 
                    false,
                    TypKomunikatu.BLAD,it.nextIndex()-1,"Standard operator is at the end of the expression without following argument.");
            if(!it.hasNext()) break;
            // This consumes the following token, so the loop resumes at the token after it.
            Token temp = (Token) it.next();
            if(Konfiguracja.czyPrawyNawias(temp)) return new Komunikat("Operator jednoargumentowy nie może stać przed nawiasemzamykającym.", 
                    false,
                    TypKomunikatu.BLAD,it.nextIndex()-1,"Standard operator is followed by rigth bracket. Missing argument.");
            
        }
        
        return new Komunikat("Operatory jednoargumentowe ok",
                true,
                TypKomunikatu.NIE_DOKONANO_ZMIAN,0,
                "Standard operators are correct.");
        
    }
    
    
    /**
     * Removes bracket pairs with no unary operator, binary operator or left bracket inside, such
     * as a pair round a single variable, and always returns success with NIE_DOKONANO_ZMIAN, so
     * the result does not tell whether anything changed. One pass strips one layer: for ((p)) the
     * outer bracket's scan stops at the inner left bracket, the inner pair is removed, and (p)
     * remains.
     */
    public static Komunikat usunNadmiaroweNawiasy(){
        
        boolean zmiana = false;
        
        ListIterator it1 = Konfiguracja.tokenized.listIterator();
        while(it1.hasNext()) {
            // Built before it1.next() is called, so it1.nextIndex()+1 is the index just past the
            // token it1 is about to return; the scan inside a bracket starts there.
            ListIterator it2 = Konfiguracja.tokenized.listIterator(it1.nextIndex()+1);
            if(Konfiguracja.czyLewyNawias((Token) it1.next())) {
                zmiana = false;
                while(it2.hasNext()) {
                    Token t = (Token) it2.next();
                    if(Konfiguracja.czyJednoargumentowy(t) || Konfiguracja.czyLewyNawias(t) || Konfiguracja.czyDwuargumentowy(t)) break;
                    if(Konfiguracja.czyPrawyNawias(t)) {
                        // it1.remove() drops the left bracket just returned; it1 then advances to
                        // the first right bracket, the one it2 met since no bracket lies between,
                        // and removes it too.
                        it1.remove();
                        while(it1.hasNext()) {
                            Token tt = (Token) it1.next();
                            if(Konfiguracja.czyPrawyNawias(tt)) {
                                it1.remove();
                                zmiana = true;
                                break;
                            }
                        }
                    }
                    // Leaving right after a removal matters: it2 was created before it1 changed
                    // the list, and a LinkedList iterator used after another iterator's removal
                    // throws ConcurrentModificationException.
                    if(zmiana) break;
                }
                
            }
        }
        
        return new Komunikat("Poprawnie usunięto nadmiarowe nawiasy",
            true,
            TypKomunikatu.NIE_DOKONANO_ZMIAN,0,"");
    }
    
    
    
    /**
     * Splits s from right to left: each step looks for the longest suffix of the remaining text
     * that equals a token representation exactly, ignoring case unless case-sensitive. A matched
     * token ends the pending variable name, which is stored in Konfiguracja.zmienne; with no
     * match, the last character is prepended to that name if it is a letter or digit, otherwise
     * the method fails. Variable names are thus maximal letter-or-digit runs between tokens, and
     * usunWielokrotneZmienne is called before each successful return.
     */
    public static Komunikat sprawdzSymbole(String s) {
    //Sprawdzanie dostepnosci symboli. 
    //Symbol jest dostepny, jesli wsrod elementow tablicy.
        
        Konfiguracja.zmienne.clear();
        String zdanie = s;
        boolean znaleziono = false;
        String zmienna = "";
        
        // If & is a token representation and no other one matches, p&q1 runs: no suffix matches,
        // so 1 and then q join the name; the suffix & matches, storing q1 and leaving p; p is then
        // moved into the name and stored after the loop. An empty s skips the loop and leaves
        // zmienne empty.
        while(!zdanie.equalsIgnoreCase("")) {
            znaleziono = false;
            for(int i=0; i<zdanie.length();i++) {
                // Smallest i first, so the longest matching suffix is taken.
                String temp = zdanie.substring(i, zdanie.length());
                for(Token t : Konfiguracja.tokeny) {
                                    
                    if((Konfiguracja.isCaseSensitive()==true && temp.equals(t.getReprezentacja()))  || (Konfiguracja.isCaseSensitive()==false && temp.equalsIgnoreCase(t.getReprezentacja()))) {
                        
                        // Reference comparison holds here because zmienna is only ever reset to
                        // the empty literal, which is interned, while any non-empty name is a new
                        // string.
                        if(zmienna != "") 
                        {    
                           Konfiguracja.zmienne.add(new Token(Element.ZMIENNA, zmienna));
                           zmienna = "";
                        }                
                        // i == 0 means the whole remaining text is this token, so nothing is left
                        // to split and the method returns at once.
                        if(i==0){

                            Konfiguracja.usunWielokrotneZmienne();
                            return  new Komunikat("Użyto poprawne symbole.",
                                    true,
                                    TypKomunikatu.NIE_DOKONANO_ZMIAN,0,"Symbols are correct.");
                        }
                        else           
                        zdanie = zdanie.substring(0, i);
                        znaleziono = true;
                        break;
                    }
                    
                }
                if (znaleziono) break;
            }
            if(!znaleziono) {
                
                // Reports the index of the first occurrence of that character in the original s;
                // setCzyZnak(true) is set only on this error, whose position is a character index
                // in s rather than a token index.
                if(!Character.isLetterOrDigit(zdanie.charAt(zdanie.length()-1))) {
                    char bl = zdanie.charAt(zdanie.length()-1);
                    int gdzie=0;
                    for(int i=0;i<s.length();i++)
                        if(s.charAt(i) == bl) {
                            gdzie=i;
                            break;
                        }
                    Komunikat k = new Komunikat("Nierozponany znak: " + zdanie.charAt(zdanie.length()-1),
                        false,
                        TypKomunikatu.BLAD,gdzie,"Unrecognized sign: " + zdanie.charAt(zdanie.length()-1));
                    k.setCzyZnak(true);
                    return k;
                }
                // Prepending keeps the name in left-to-right order while characters are taken from
                // the end.
                zmienna = zdanie.charAt(zdanie.length()-1) + zmienna;
                zdanie = zdanie.substring(0, zdanie.length()-1);
            }
            
        }
        // Stores the name left over when the text began with a variable rather than a token.
        if(zmienna != "") Konfiguracja.zmienne.add(new Token(Element.ZMIENNA,zmienna));
        Konfiguracja.usunWielokrotneZmienne();  
        return  new Komunikat("Użyto poprawne symbole!",
                    true,
                    TypKomunikatu.NIE_DOKONANO_ZMIAN,0,"Symbols are correct.");   
    }
    
    
    /**
     * Removes only spaces, line feeds and tabs; other whitespace characters stay in the string.
     */
    public static String usunBialeZnaki(String s) {
        String ss = s;
        ss = ss.replace(" ", "");
        ss = ss.replace("\n", "");
        ss = ss.replace("\t","");
        return ss;
    }
    
    
    /**
     * For each binary operator, counts brackets outward: leftwards from the token before it until
     * an unmatched left bracket brings the count from 1 to 0, and rightwards from the token after
     * it until an unmatched right bracket does. Fails if either side reaches the list end first,
     * that is, if the operator lies in no bracket pair.
     */
    public static Komunikat sprawdzScisleNawiasowanie() {
    // Istotne sa tylko najbardziej zewnetrzne nawiasy danego operatora dwuargumentowego.
    // Inne nawiasy moga byc dowolnie z perspektywy funkcji.
        ListIterator it = Konfiguracja.tokenized.listIterator();
        while(it.hasNext()) {
            Token t = (Token) it.next();
            
            if(!Konfiguracja.czyDwuargumentowy(t)) continue;
            
            ListIterator prawy = Konfiguracja.tokenized.listIterator(it.nextIndex());
            ListIterator lewy = Konfiguracja.tokenized.listIterator(it.previousIndex());
            
            // znajdz lewy nawias w lewo
            int liczba_nawiasow = 1;
            while(lewy.hasPrevious()) {
                Token t2 = (Token) lewy.previous();
                if(t2.getElement() == Element.PRAWY_NAWIAS) liczba_nawiasow++;
                if(t2.getElement() == Element.LEWY_NAWIAS) liczba_nawiasow--;
                if(liczba_nawiasow == 0) break;
            }
            if(liczba_nawiasow != 0) 
                return new Komunikat("Wprowadzono zle nawiasowanie dla operatora dwuargumentowego. Token nr: " + Integer.toString(it.nextIndex()-1) + " nie jest otoczony nawiasami",
                        false,
                        TypKomunikatu.BLAD,it.nextIndex()-1," Token nr: " + Integer.toString(it.nextIndex()-1) + " is not surrounded by brackets.");
            
            // znajdz prawy nawias w prawo
            liczba_nawiasow = 1;            
            while(prawy.hasNext()) {
                Token t2 = (Token) prawy.next();
                if(t2.getElement() == Element.PRAWY_NAWIAS) liczba_nawiasow--;
                if(t2.getElement() == Element.LEWY_NAWIAS) liczba_nawiasow++;
                if(liczba_nawiasow==0) break;
            }
            
            // This error reports it.nextIndex()+1, two past the operator, while the left-side
            // error reports the operator itself.
            if(liczba_nawiasow != 0) 
                // wywal blad
                return new Komunikat("Wprowadzono zle nawiasowanie dla operatora dwuargumentowego. Token nr: " + Integer.toString(it.nextIndex()+1) + " nie jest otoczony nawiasami",
                        false,
                        TypKomunikatu.BLAD,it.nextIndex()+1," There are missing brackets. Token nr: " + Integer.toString(it.nextIndex()+1) + " nie jest otoczony nawiasami");
            
        }
        return new Komunikat("Nawiasy są wstawione w odpowiedni sposób",
            true,
            TypKomunikatu.NIE_DOKONANO_ZMIAN,0,"Parentheses are ok.");
    }
    
    
    /**
     * Requires a binary operator between each variable and the next variable to its right. For
     * each variable that has a later one, scans right past unary operators and right brackets: a
     * binary operator first passes, the next variable first fails, and a left bracket first fails
     * with its own message, as in p, right bracket, left bracket, q. The last variable is never
     * checked.
     */
    public static Komunikat sprawdzOperatory() {
    
        ListIterator it = Konfiguracja.tokenized.listIterator();
        
        while(it.hasNext()) {
            Token t = (Token) it.next();
            if(!Konfiguracja.czyZmienna(t)) continue;
            
            ListIterator prawy = Konfiguracja.tokenized.listIterator(it.nextIndex());
            // doNastepnejZmiennej only decides whether a later variable exists; the scan itself
            // uses prawy.
            ListIterator doNastepnejZmiennej = Konfiguracja.tokenized.listIterator(it.nextIndex());
            
            boolean czyOstatnia = true;
            while(doNastepnejZmiennej.hasNext()) {
                Token token = (Token) doNastepnejZmiennej.next();
                if (Konfiguracja.czyZmienna(token)) {
                    czyOstatnia=false;
                    break;
                }
                
            }
            if(!czyOstatnia) {
                boolean znaleziono = false;
                while(prawy.hasNext()) {
                    Token temp = (Token) prawy.next();

                    if(Konfiguracja.czyDwuargumentowy(temp)) {
                        znaleziono = true;
                        break;
                    }
                    if(Konfiguracja.czyZmienna(temp)) {
                        znaleziono = false;
                        break;
                    }
                    // prawy.nextIndex() here is one past the left bracket just read.
                    if(Konfiguracja.czyLewyNawias(temp)) return new Komunikat("Błąd! Nawias otwierający nie może być następnikiem zmiennej. Token nr: " + Integer.toString(prawy.nextIndex()),
                            false,
                            TypKomunikatu.BLAD,prawy.nextIndex(),"Variable can not be followed by left bracket. Binary operator might be missing.");
                }
                // doNastepnejZmiennej stopped just past the next variable, so its nextIndex is one
                // past that variable's index.
                if(!znaleziono) return new Komunikat("Błąd! Między kolejnymi dwoma zmiennymi brakuje operatora dwuargumentowego. Tokeny nr: " + Integer.toString(it.nextIndex())+", " +Integer.toString(doNastepnejZmiennej.nextIndex()),
                    false,
                    TypKomunikatu.BLAD,it.nextIndex(),"There is no binary operator between two or more arguments.Tokens nr: " + Integer.toString(it.nextIndex()) + ", " + Integer.toString(doNastepnejZmiennej.nextIndex()));
            }
            
        } 
        return new Komunikat("Ilość operatorów jest ok.",
            true,
            TypKomunikatu.NIE_DOKONANO_ZMIAN,0,"Number of binary operators is correct.");
    }  
    
    
    /**
     * Returns the first failed step's Komunikat. Neither this method nor tokenizuj clears
     * tokenized, so it must be empty on entry for the reported indexes to match s; sprawdzSymbole
     * must run before tokenizuj, which reads the zmienne it fills.
     */
    public static Komunikat sprawdzSkladnie(String s) {
    // Wykonywanie skanowania
        s = usunBialeZnaki(s);
        //sprawdz poprawnosc symboli
        Komunikat k = sprawdzSymbole(s);
        if(!k.isRezultat()) return k;
        tokenizuj(s);
        // dodaj nawias do tablicy tokenow
        Konfiguracja.tokenized.addFirst(new Token(Element.LEWY_NAWIAS, Konfiguracja.tokeny.get(0).getReprezentacja()));
        Konfiguracja.tokenized.addLast(new Token(Element.PRAWY_NAWIAS, Konfiguracja.tokeny.get(1).getReprezentacja()));
        k = sprawdzNawiasy();
        if(!k.isRezultat()) return k;
        k = sprawdzOperatoryDwuargumentowe();
        if(!k.isRezultat()) return k;
        k = sprawdzOperatoryJednoargumentowe();
        if(!k.isRezultat()) return k;
        // Its result is overwritten unchecked; what matters is that it shortens tokenized before
        // the following checks.
        k = usunNadmiaroweNawiasy();
        k = sprawdzScisleNawiasowanie();
        if(!k.isRezultat()) return k;
        k = sprawdzOperatoryWNawiasach();
        if(!k.isRezultat()) return k;
        k = sprawdzArgumentyOperatorow();
        if(!k.isRezultat()) return k;
        k = sprawdzOperatory();
        if(!k.isRezultat()) return k;
        // k is sprawdzOperatory's success result; only the Polish text is replaced.
        k.setTresc("Składnia jest poprawna.");
        k.setRezultat(true);
        return k;
    }
    
    /**
     * Uses the list only as a count of open left brackets, since the stored character is always
     * the same. A right bracket with none open fails at its own index; any bracket still open at
     * the end fails with index 0.
     */
    public static Komunikat sprawdzNawiasy() {
    // Sprawdz, czy nawias otwierajacy i zamykajacy pasuja do siebie.
        LinkedList<Character> nawiasy = new LinkedList<Character>();
        ListIterator it = Konfiguracja.tokenized.listIterator();
        
        while (it.hasNext()) {
            Token t = (Token) it.next();
            
            if(t.getElement() == Element.LEWY_NAWIAS) 
                nawiasy.add('(');
            if(t.getElement() == Element.PRAWY_NAWIAS) {
                if(!nawiasy.isEmpty()) nawiasy.removeLast();
                else return new Komunikat("Brak otwierającego nawiasu.",
                        false,
                        TypKomunikatu.BLAD,it.nextIndex()-1,"There is at least one left bracket missing, which should correspond with rigth one");
            }
        }
        if(!nawiasy.isEmpty()) return new Komunikat("Błąd nawiasowania. Conajmniej jeden nawias nie został zamknięty", 
                false,
                TypKomunikatu.BLAD,0,"At least one right bracket is missing.");
        
        return new Komunikat("Nawiasy ok",
            true,
            TypKomunikatu.NIE_DOKONANO_ZMIAN,0, "Parentheses are correct.");
    }
    
    
    /**
     * Appends to Konfiguracja.tokenized without clearing it, adding the shared Token instances
     * themselves. The buffer grows until it equals a token representation, else a variable name,
     * ignoring case when caseSensitive is off.
     * The first match closes it, so a representation that is a prefix of a longer one always wins.
     * A variable name closes only where a token or the end of s follows, as sprawdzSymbole splits
     * them, so "p" does not close inside "p1".
     */
    public static void tokenizuj(String s) {
        String t = "";
        boolean dodano = false;
        for(int i = 0; i < s.length(); i++) {
            t += s.charAt(i);
            // Tokens are tried before variable names, so a variable is taken only when t matches
            // no token.
            for(Token token : Konfiguracja.tokeny) {
                
                if((Konfiguracja.isCaseSensitive() && t.equals(token.getReprezentacja())) || (!Konfiguracja.isCaseSensitive() && t.equalsIgnoreCase(token.getReprezentacja()))) {
                    Konfiguracja.tokenized.add(token);
                    dodano = true;
                    break;
                }
            }
            if(!dodano) {
                for(Token token : Konfiguracja.zmienne) {
                    if(((Konfiguracja.isCaseSensitive() && t.equals(token.getReprezentacja())) || (!Konfiguracja.isCaseSensitive() && t.equalsIgnoreCase(token.getReprezentacja()))) && czyKoniecZmiennej(s, i + 1)) {
                        Konfiguracja.tokenized.add(token);
                        dodano = true;
                        break;
                    }
                }
            }
            // Only a match clears t; unmatched characters keep accumulating, and any still in t
            // when s ends are not added.
            if(dodano){
                t="";
                dodano = false;
            }
        }
    }
    
    /**
     * True when position i is the end of s or the start of some token representation, compared
     * ignoring case when case sensitivity is off; regionMatches returns false if the
     * representation would run past the end of s.
     */
    private static boolean czyKoniecZmiennej(String s, int i) {
        if(i == s.length()) return true;
        for(Token token : Konfiguracja.tokeny)
            if(s.regionMatches(!Konfiguracja.isCaseSensitive(), i, token.getReprezentacja(), 0, token.getReprezentacja().length())) return true;
        return false;
    }
    
    /**
     * Returns a new success Komunikat instead of the one from sprawdzSkladnie, so callers get this
     * fixed text; a failure is passed on unchanged.
     */
    public static Komunikat skanuj(String s) {
        Komunikat k = sprawdzSkladnie(s);
        if (!k.isRezultat()) return k;
        else return new Komunikat("Składnia jest poprawna",
            true,
            TypKomunikatu.NIE_DOKONANO_ZMIAN,0, "Syntax is correct.");
    }
 
    /**
     * Converts a 1-based token number to a character offset by summing representation lengths of
     * the first nrTokenu tokens. With tokens of lengths 1, 1 and 2 and nrTokenu 2 it returns 2,
     * the offset just past the second token. For nrTokenu of 0, below 0 or past the list size the
     * loop never breaks, so the length of all tokens is returned; added bracket tokens count like
     * any other.
     */
    public static int podajNrZnaku(int nrTokenu) {
        int nrZnaku = 0;
        ListIterator it = Konfiguracja.tokenized.listIterator();
        int numer = 0;
        while(it.hasNext()) {
            numer++;
            Token t = (Token) it.next();
            nrZnaku = nrZnaku +t.getReprezentacja().length();
            if(numer == nrTokenu) break;
        }
        return nrZnaku;
    }

    /**
     * Fails on the first IMPLIKACJA or ROWNOWAZNOSC token still in tokenized. The message text
     * shows it.nextIndex(), one more than the token's index, while the stored position is
     * it.previousIndex(), the token's own index.
     */
    public static Komunikat sprawdzImplikacjeIRownowaznosci() {
        ListIterator it = Konfiguracja.tokenized.listIterator();
        
        while(it.hasNext()) {
            Token t = (Token) it.next();
            if(t.getElement() == Element.IMPLIKACJA || t.getElement()==Element.ROWNOWAZNOSC) return new Komunikat("Nie zdekomponowane wszystkich implikacji i równoważności. Token nr: "+ Integer.toString(it.nextIndex()), 
                    false,
                    TypKomunikatu.BLAD,it.previousIndex(),"There are iff operators there was not decomposed.");
            
        }
        return new Komunikat("Nie ma w formule żadnych implikacji i równoważności, które nie zostały zdekomponowane.",
                true,
                TypKomunikatu.NIE_DOKONANO_ZMIAN,0,"Ok.");
    }
}
