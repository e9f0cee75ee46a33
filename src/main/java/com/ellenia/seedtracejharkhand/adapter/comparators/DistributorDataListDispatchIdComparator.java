/*
 * Orders distributor records by dispatch id using String.compareTo, so the order is lexicographic
 * and "10" sorts before "9".
 */
package com.ellenia.seedtracejharkhand.adapter.comparators;

import com.ellenia.seedtracejharkhand.models.DistributorDataRecord;

import java.util.Comparator;

public class DistributorDataListDispatchIdComparator implements Comparator<DistributorDataRecord> {

    @Override
    public int compare(DistributorDataRecord distributorDataRecord1, DistributorDataRecord distributorDataRecord2) {
        // A null dispatch id on either record throws NullPointerException.
        return distributorDataRecord1.getDispatchId().compareTo(distributorDataRecord2.getDispatchId());
    }
}
