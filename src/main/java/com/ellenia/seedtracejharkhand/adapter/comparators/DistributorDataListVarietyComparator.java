/*
 * Orders distributor records by getVariety, which holds the "SeedName" key and not the
 * "VarietyName" key.
 */
package com.ellenia.seedtracejharkhand.adapter.comparators;

import com.ellenia.seedtracejharkhand.models.DistributorDataRecord;

import java.util.Comparator;

public class DistributorDataListVarietyComparator implements Comparator<DistributorDataRecord> {

    @Override
    public int compare(DistributorDataRecord distributorDataRecord1, DistributorDataRecord distributorDataRecord2) {
        // The comparison is case-sensitive, so "Wheat" sorts before "maize", and a null value
        // throws NullPointerException.
        return distributorDataRecord1.getVariety().compareTo(distributorDataRecord2.getVariety());
    }
}
