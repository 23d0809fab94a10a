package prover;

    /**
     * Kind of outcome carried by each Komunikat built in Skaner.
     */
    public enum TypKomunikatu { 
        BLAD, // nieoczekiwany wyrazenie 
                          // lub wyrazenie, ktore zostalo uznane za bledne
        DOKONANO_ZMIAN,    // zmiana w formule
        NIE_DOKONANO_ZMIAN //rezultat funkcji, ale bez zmian w formule 
}
