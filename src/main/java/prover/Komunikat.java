/*
 * Carries the outcome of one operation: a success flag, a message type, a token number, a sign
 * flag, and the same text in Polish and English. getTresc returns the English text when the global
 * language switch in Konfiguracja is on. toString always returns the Polish text.
 */
package prover;

public class Komunikat {

    private String tresc="";
    private String trescEng= "";
    private boolean czyZnak=false;

    public boolean isCzyZnak() {
        return czyZnak;
    }

    public void setCzyZnak(boolean czyZnak) {
        this.czyZnak = czyZnak;
    }

    public int getNrTokenu() {
        return nrTokenu;
    }

    public void setNrTokenu(int nrTokenu) {
        this.nrTokenu = nrTokenu;
    }
    private int nrTokenu=0;

    private boolean rezultat;


    private TypKomunikatu tk;

    public void setTk(TypKomunikatu tk) {
        this.tk = tk;
    }
    public TypKomunikatu getTk() {
        return tk;
    }

   /**
    * Package-private full constructor. The methods of Konfiguracja call it, passing both texts and
    * a token number of 0.
    */
   Komunikat(String t, boolean b, TypKomunikatu typ, int nt, String tEn){
       tresc=t;
       rezultat=b;
       tk=typ;
       nrTokenu=nt;
       trescEng=tEn;
   }

   /**
    * Sets only the flag, so both texts stay at their empty defaults and the type stays null until
    * setTk is called.
    */
   public Komunikat(boolean rezultat){
       this.rezultat=rezultat;
   }


    public boolean isRezultat() {
        return rezultat;
    }

    public void setRezultat(boolean rezultat) {
        this.rezultat = rezultat;
    }

    public String getTresc() {
        // Reads a global setting on every call, so the same object can give a different language
        // after Konfiguracja.setEnglishLanguage changes.
        if(Konfiguracja.isEnglishLanguage())return this.trescEng;
        else
        return tresc;
    }

    public void setTresc(String tresc) {
        this.tresc = tresc;
    }
    public void setTrescEng(String tresc){
        this.trescEng=tresc;
    }

    @Override
    public String toString() {
        return tresc;
    }



}
