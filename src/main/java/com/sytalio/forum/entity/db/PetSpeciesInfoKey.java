/*
 * Holds the row key used for breed-list rows in PetSpeciesInfoDb.
 */
package com.sytalio.forum.entity.db;

public class PetSpeciesInfoKey {
    /**
     * Equals the literal key used by PetSpeciesInfoDb's breed save and queryBreedResp.
     */
    public static final int BreadResp = 0x7fffffff;
}
