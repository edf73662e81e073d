package com.ibm.storage.ess.ni.results;

import java.util.List;

/**
 *<p>
 * This is the abstract base class for the implementation classes for the CS Query
 * results. CS Query result implementation classes derive from
 * this base class.
 *</p>
 * 
 */

public abstract class NICSQueryResultImpl extends NIResultImpl {
  
  private static final long serialVersionUID = -5801361673851940160L;
  
  /** the list containing the results (may be subclassed) */
  protected List list;

  /**
   * Constructor for initializing essential members.
   * 
   * @param successful
   *          true if the operation was successful, false otherwise.
   * 
   * @param errorCode
   *          integer error code.
   */
  public NICSQueryResultImpl(boolean successful, long errorCode) {
    super(successful, errorCode);
  }

  /**
   * {@inheritDoc}
   */
  public Object combine(Object[] results) {
    // Merges the lists of all non-null results into one. The winning object is modified in place
    // and returned, and it is null when every entry is null. The result that first holds a
    // non-null list becomes the base.
    NICSQueryResultImpl totalResult = null;
    for (int i = 0; i < results.length; i++) {
      if (results[i] != null) {
        NICSQueryResultImpl result = (NICSQueryResultImpl) results[i];
        // A base with a null list is simply replaced by the next result, so earlier results whose
        // lists are null contribute nothing.
        if (totalResult == null || totalResult.list == null) {
          // this is the first result.
          totalResult = result;
        } else if (result.isSuccessful()) {
          // check that the result contains resources as well
          if (result.list != null) {
            // now loop through each resource in the sub-result.
            for (int j = 0, resourcesSize = result.list.size(); j < resourcesSize; j++) {
              boolean found = false;
              Object resourceToFind = result.list.get(j);
              // Duplicates are detected with equals in a linear scan, which makes the merge
              // quadratic in list size.
              for (int k = 0; k < totalResult.list.size() && !found; k++) {
                // check to see if the sub-resource id has been found
                // in the total list
                if (totalResult.list.get(k).equals(resourceToFind)) {
                  found = true;
                }
              }

              // if not found, then add it.
              if (!found) {
                // Appends to the base's own list, so that list must support add.
                totalResult.list.add(result.list.get(j));
              }
            }
          }
        } else {
          if (result.list == null) {
            result.list = totalResult.list;
          }
          // loop through each resource in the total result.
          if (totalResult.list != null) {
            for (int j = 0, resourcesSize = totalResult.list.size(); j < resourcesSize; j++) {
              boolean found = false;
              Object resourceToFind = totalResult.list.get(j);
              // A failed result becomes the new base, which carries its error forward. If its list
              // is null, it takes over the base's list.
              for (int k = 0; k < result.list.size() && !found; k++) {
                // check if the resource id has been found
                // in the sub-result list
                if (result.list.get(k).equals(resourceToFind)) {
                  found = true;
                }
              }

              // if not found, then add it
              if (!found) {
                result.list.add(totalResult.list.get(j));
              }
            }
          }

          // the result is not successful, so need to copy
          // the other successful totalList back into the result.

          // now set the reference to the sub-result as the total result
          totalResult = result;
        }
      }
    }
    return totalResult;
  }

  /**
   * {@inheritDoc}
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(super.toString()).append("; ");
    // A null list prints as "null", while an empty list prints "[]".
    if (list == null) {
      sb.append("null");
    } else {
      sb.append("[");
      int count = list.size();
      // Beyond 8 entries, only the count and the class of the first element are printed, which
      // keeps log lines short.
      if (count > 8) {
        sb.append(count).append(" instances of ").append(list.get(0).getClass());
      } else {
        for (int i = 0; i < count; i++) {
          sb.append(list.get(i));
          if (i != count - 1) {
            sb.append(", ");
          }
        }
      }
      sb.append("]");
    }

    return sb.toString();
  }

  /**
   * {@inheritDoc}
   */
  public int getSize() {
    // A null list counts as size 0.
    return (list == null) ? 0 : list.size();
  }

}
