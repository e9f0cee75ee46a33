/*
 * Orders distributor records by quantity as whole numbers, so "9" sorts before "10".
 */
package com.ellenia.seedtracejharkhand.adapter.comparators;

import com.ellenia.seedtracejharkhand.models.DistributorDataRecord;

import java.util.Comparator;

public class DistributorDataListQuantityComparator implements Comparator<DistributorDataRecord> {

    @Override
    public int compare(DistributorDataRecord distributorDataRecord1, DistributorDataRecord distributorDataRecord2) {
        // new Integer parses each quantity, so null or non-integer text such as "2.5" throws
        // NumberFormatException during the sort.
        return (new Integer(distributorDataRecord1.getQuantity())).compareTo(new Integer(distributorDataRecord2.getQuantity()));
    }
}
