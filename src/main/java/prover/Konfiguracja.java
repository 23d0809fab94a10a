/*
 * Holds the program's shared settings in static fields: the symbol table built by
 * ustawWlasneSymbole, the declared variables, boolean options, and a vertex counter.
 * ustawWlasneSymbole fills tokeny and the two operator lists. The text-based czy* checks read
 * those lists afterwards, so they return false for every token until symbols have been set.
 * Because all state is static, every caller sees and changes the same values.
 */
package prover;

import java.util.LinkedList;
import java.util.ListIterator;

public class Konfiguracja {
    /**
     * Holds all nine symbols in the order ustawWlasneSymbole adds them. The bracket checks scan
     * this list by element kind.
     */
    public static LinkedList<Token> tokeny = new LinkedList();
    /**
     * ustawWlasneSymbole clears this list, but nothing in this class adds to it.
     */
    public static LinkedList<Token> tokenized = new LinkedList();
    /**
     * Entries may repeat until usunWielokrotneZmienne runs.
     */
    public static LinkedList<Token> zmienne = new LinkedList();
    private static LinkedList<Token> operatoryDwuargumentowe = new LinkedList();
    private static LinkedList<Token> operatoryJednoargumentowe = new LinkedList();


    private static boolean caseSensitive = true;
    private static boolean indexingVertices = false;
    private static boolean negatingRoot = true;
    private static boolean stepByStep = false;
    private static boolean checkAfterBuild = true;
    private static boolean preprocessing = false;
    private static boolean englishLanguage = false;
    private static boolean autoCollapsing = true;
    private static boolean normalBuilding=false;

    public static boolean isNormalBuilding() {
        return normalBuilding;
    }

    public static void setNormalBuilding(boolean normalBuilding) {
        Konfiguracja.normalBuilding = normalBuilding;
    }

    public static void setPreprocessing(boolean preprocessing) {
        Konfiguracja.preprocessing = preprocessing;
    }

    public static boolean isPreprocessing() {
        return preprocessing;
    }
    /**
     * Stays at 0 until resetIndexing sets it to 1.
     */
    private static int vertexIndex;

    public static void resetIndexing() {
        vertexIndex = 1;
    }

    /**
     * Uses post-increment, so after resetIndexing successive calls return 1, 2, 3 and so on.
     */
    public static int getNextIndex() {
        return vertexIndex++;
    }


    /**
     * Compares only the symbol text, using String.equals, so the caseSensitive option plays no
     * part. For example, with "&" set as conjunction, any token whose text is "&" counts as
     * binary.
     */
    public static boolean czyDwuargumentowy(Token t){
        for(Token tmp: operatoryDwuargumentowe){
            if(t.getReprezentacja().equals(tmp.getReprezentacja())){
                return true;
            }
        }
        return false;
    }
    /**
     * Unlike the other checks, this one looks at the element kind, not the text, so it gives the
     * same answer before and after symbols are set.
     */
    public static boolean czyTemporalny(Token t){
        if(t.getElement().equals(Element.KWADRAT)||t.getElement().equals(Element.ROMB)){
           return true;
        }
        return false;
    }

    public static boolean czyJednoargumentowy(Token t){
        for(Token tmp: operatoryJednoargumentowe){
            if(t.getReprezentacja().equals(tmp.getReprezentacja())){
                return true;
            }
        }
        return false;
    }
    public static boolean czyZmienna(Token t){
        for(Token tmp: zmienne){
            if(t.getReprezentacja().equals(tmp.getReprezentacja())){
                return true;
            }
        }
        return false;
    }
    /**
     * Returns the result of comparing with the first LEWY_NAWIAS token in tokeny and stops there.
     * If there is no such token, as before ustawWlasneSymbole succeeds, it returns false.
     */
    public static boolean czyLewyNawias(Token t){

        for(Token tmp : tokeny){
            if(tmp.getElement()==Element.LEWY_NAWIAS){
                if(t.getReprezentacja().equals(tmp.getReprezentacja())){
                    return true;
                }else{
                    return false;
                }
            }
        }
        return false;

    }
    /**
     * Works the same way as czyLewyNawias, but for the first PRAWY_NAWIAS token.
     */
    public static boolean czyPrawyNawias(Token t){
        for(Token tmp : tokeny){
            if(tmp.getElement()==Element.PRAWY_NAWIAS){
                if(t.getReprezentacja().equals(tmp.getReprezentacja())){
                    return true;
                }else{
                    return false;
                }
            }
        }
        return false;

    }
    /**
     * Keeps the first occurrence of each variable text and removes later ones through the
     * iterator, which allows removal during the walk. For example, with caseSensitive off, the
     * list p, Q, q becomes p, Q. The result is a success message in every case.
     */
    public static Komunikat usunWielokrotneZmienne(){
        ListIterator it = zmienne.listIterator();
        LinkedList<String> list = new LinkedList<String>();
        boolean usunieto = false;
        while(it.hasNext()){
            Token t = (Token)it.next();
            usunieto=false;
            for(String s : list){
                // The caseSensitive option chooses between equals and equalsIgnoreCase against the
                // texts already kept.
                if((caseSensitive && t.getReprezentacja().equals(s)) || (!caseSensitive && t.getReprezentacja().equalsIgnoreCase(s)) ){
                    it.remove();
                    usunieto = true;
                    break;
                }
            }
            if(usunieto==false){
                list.add(t.getReprezentacja());
            }

        }
        return new Komunikat("Poprawnie usunięto wielokrotne zmienne.",true,TypKomunikatu.DOKONANO_ZMIAN,0,"Variables are ok.");
    }
    /**
     * Puts ", " after every name, so p and q give "p, q, " and an empty list gives "".
     */
    public static String wypiszZmienne(){
        String s = "";
        for(Token t: zmienne){
            s=s+t.getReprezentacja()+", ";
        }
        return s;
    }

    /**
     * Expects exactly nine strings in this fixed order: left bracket, right bracket, disjunction,
     * conjunction, implication, equivalence, negation, box, diamond.
     */
    public static Komunikat ustawWlasneSymbole(LinkedList<String> sym){
        // The lists are cleared before any validation, so a rejected symbol list leaves no symbols
        // defined and the text checks then return false.
        tokeny.clear();
        operatoryDwuargumentowe.clear();
        operatoryJednoargumentowe.clear();
        tokenized.clear();
        if(sym.size()!=9) return new Komunikat("Lista symboli musi się składać z dokładnie 9 elementów",false,
                                                TypKomunikatu.BLAD,0,"List of symbols must consist of 9 elements.");
        // Compares each symbol with every earlier one using case-sensitive equals, whatever
        // caseSensitive is set to. For example, "p" and "P" count as different here.
        for(int i = 0;i<sym.size();i++){
            for(int j=0;j<i;j++){
                if(sym.get(i).equals(sym.get(j))){
                    return new Komunikat("Lista symboli musi zawierać parami rózne symbole!",false,
                                                TypKomunikatu.BLAD,0,"All defined symbols must be different.");
                }
            }
        }
        tokeny.add(new Token(Element.LEWY_NAWIAS,sym.get(0)));
        tokeny.add(new Token(Element.PRAWY_NAWIAS,sym.get(1)));
        tokeny.add(new Token(Element.ALTERNATYWA,sym.get(2)));
        tokeny.add(new Token(Element.KONIUNKCJA,sym.get(3)));
        tokeny.add(new Token(Element.IMPLIKACJA,sym.get(4)));
        tokeny.add(new Token(Element.ROWNOWAZNOSC,sym.get(5)));
        // The binary operators also stay in tokeny. The operator lists get their own Token
        // instances, but the checks compare only text, so this does not affect the results.
        operatoryDwuargumentowe.add(new Token(Element.ALTERNATYWA,sym.get(2)));
        operatoryDwuargumentowe.add(new Token(Element.KONIUNKCJA,sym.get(3)));
        operatoryDwuargumentowe.add(new Token(Element.IMPLIKACJA,sym.get(4)));
        operatoryDwuargumentowe.add(new Token(Element.ROWNOWAZNOSC,sym.get(5)));
        // Negation, box and diamond form the unary group. czyTemporalny treats box and diamond as
        // temporal by their element kind.
        tokeny.add(new Token(Element.NEGACJA,sym.get(6)));
        tokeny.add(new Token(Element.KWADRAT,sym.get(7)));
        tokeny.add(new Token(Element.ROMB,sym.get(8)));
        operatoryJednoargumentowe.add(new Token(Element.NEGACJA,sym.get(6)));
        operatoryJednoargumentowe.add(new Token(Element.KWADRAT,sym.get(7)));
        operatoryJednoargumentowe.add(new Token(Element.ROMB,sym.get(8)));
        return new Komunikat("Poprawnie ustalono symbole",true,TypKomunikatu.DOKONANO_ZMIAN,0,"All symbols are correct.");

    }

    /**
     * @return the caseSensitive
     */
    public static boolean isCaseSensitive() {
        // usunWielokrotneZmienne reads this setting when it compares variable texts.
        return caseSensitive;
    }

    /**
     * @param aCaseSensitive the caseSensitive to set
     */
    public static void setCaseSensitive(boolean aCaseSensitive) {
        caseSensitive = aCaseSensitive;
    }

    /**
     * @return the indexingVertices
     */
    public static boolean isIndexingVertices() {
        return indexingVertices;
    }

    /**
     * @param aIndexingVertices the indexingVertices to set
     */
    public static void setIndexingVertices(boolean aIndexingVertices) {
        indexingVertices = aIndexingVertices;
    }

    /**
     * @return the negatingRoot
     */
    public static boolean isNegatingRoot() {
        return negatingRoot;
    }

    /**
     * @param aNegatingRoot the negatingRoot to set
     */
    public static void setNegatingRoot(boolean aNegatingRoot) {
        negatingRoot = aNegatingRoot;
    }

    /**
     * @return the stepByStep
     */
    public static boolean isStepByStep() {
        return stepByStep;
    }

    /**
     * @param aStepByStep the stepByStep to set
     */
    public static void setStepByStep(boolean aStepByStep) {
        stepByStep = aStepByStep;
    }

    /**
     * @return the checkAfterBuild
     */
    public static boolean isCheckAfterBuild() {
        return checkAfterBuild;
    }

    /**
     * @param aCheckAfterBuild the checkAfterBuild to set
     */
    public static void setCheckAfterBuild(boolean aCheckAfterBuild) {
        checkAfterBuild = aCheckAfterBuild;
    }

    /**
     * @return the englishLanguage
     */
    public static boolean isEnglishLanguage() {
        // Komunikat.getTresc reads this setting to choose between its English and Polish text.
        return englishLanguage;
    }

    /**
     * @param aEnglishLanguage the englishLanguage to set
     */
    public static void setEnglishLanguage(boolean aEnglishLanguage) {
        englishLanguage = aEnglishLanguage;
    }

    /**
     * @return the autoCollapsing
     */
    public static boolean isAutoCollapsing() {
        return autoCollapsing;
    }

    /**
     * @param aAutoCollapsing the autoCollapsing to set
     */
    public static void setAutoCollapsing(boolean aAutoCollapsing) {
        autoCollapsing = aAutoCollapsing;
    }

}
