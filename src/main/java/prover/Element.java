/*
 * Lists the token kinds that a formula's token list is made of.
 */
package prover;

public enum Element {

    LEWY_NAWIAS,
    PRAWY_NAWIAS,
    IMPLIKACJA,
    ROWNOWAZNOSC,
    KONIUNKCJA,
    ALTERNATYWA,
    NEGACJA,
    ROMB,
    KWADRAT,
    ZMIENNA
    
}
