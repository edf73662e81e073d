package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIDownlevelable;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIResourceImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Represents the query results from a query of NIConfig entities.
 *
 * @see com.ibm.storage.ess.ni.application.results.NIConfigQueryResult
 * @see com.ibm.storage.ess.ni.application.NIConfig#query
 *
 * @expectedLocation IMPL
 * @InterfaceAudience Public
 */
public class NIConfigQueryResultImpl
  extends NIResultImpl
  implements NIConfigQueryResult, Serializable, NIDownlevelable
{
  private static final Logger logger = NILoggerFactory.getLogger(NIConfigQueryResultImpl.class);

  private static final long serialVersionUID = 1L;

  private List resource = null;

  /**
   * Constructor
   * Instances in the resource collection have their
   * "set" method refrences cleared before being returned from the constructor.
   *
   * @param successful
   * @param code
   * @param resource
   * @expectedNonNull resource
   */
  public NIConfigQueryResultImpl(List resource, boolean successful, long code)
  {
    super(successful, code);
    // The list is kept by reference, not copied; the clearing below changes the caller's entries.
    this.resource = resource;

    //
    // clear the set method refrences of the
    // configure resource collection.
    //
    try
    {
      // Once set, stays true, so later non-NIResourceImpl entries hit the cast.
      boolean resourceClassValid = false;
      if (resource != null)
      {
        Iterator rit = resource.iterator();
        while(rit.hasNext())
        {
          Object resourceEntity = rit.next();
          // Entries are skipped until the first NIResourceImpl is found.
          // After that, every entry is cast, and a ClassCastException
          // ends the clearing.
          if (!resourceClassValid && !(resourceEntity instanceof NIResourceImpl))
            continue;

          resourceClassValid = true;
          ((NIResourceImpl)resourceEntity).clearSetMethods();
        }
      }
    }
    catch (Exception e)
    {
      // Any exception only stops the clearing. Construction still succeeds, and entries already
      // cleared stay cleared.
      logger.throwable(e);
    }
  }

  /**
   * Returns the list of objects that are a result of the query.
   *
   * @return Collection - Collection of NIResource objects.
   */
  public List getResourceList()
  {
    // Returns the same list passed in, possibly null.
    return (resource);
  }

  /**
   * Returns a String representation of this result.
   *
   * @return String containing the size of the list of resources.
   */
  public String toString()
  {
    //
    // Special case (sizes greater than 16)
    // Collections with a resource size greater than 16 will
    // summarize the class type and the number of entitiles
    // in the collection. Otherwise, the actual collection is
    // formated and returned.
    //
    if ((resource==null) || (resource.size() <= 16))
    {
      // a size of less than 'n' will have the resource size and contents reported.
      return (super.toString() + "; Resource: " + resource);
    }
    else
    {
      // a size of greater than 'n' will have the resource type and the number of
      // entities reported.
      Class c = (resource.get(0)).getClass();
      // Assumes every entry has the class of the first; a null first entry would throw
      // NullPointerException here.
      return (super.toString()+ "; Resource: " + resource.size() + " instances of " + c.getName());
    }
  }

   /**
   * Gets the size of List taking null as equal to zero.
   *
   * @return int The size of the list, zero if list is null.
   */
  public int getSize()
  {
    // Lets callers size the result without checking for a null list.
    return (resource==null)?(0):(resource.size());
  }


  /**
   * Creates a new NIConfigQueryResultImpl object by combining
   * several individual query results.
   *
   * @param Object[] objects to be combined. Note: null
   * entries are not combined
   * @return Object the combined result
   */
  public Object combine(Object[] objects)
  {
    // Duplicates across results are dropped by equals, at quadratic cost for large lists.
    List l = new ArrayList(0);

    //
    // start with the successful flag set to true;
    // if one failed, they're all failed
    //
    boolean success = true;
    // Only the code of the last failed result survives; it stays 0 if every result succeeded.
    int code = 0;

    //
    // get the result elements
    //
    for (int i=0; i<objects.length; i++)
    {
      // Null entries are skipped; a null array throws. Any non-null entry must be an
      // NIConfigQueryResultImpl or the cast throws.
      if (objects[i] != null)
      {
        NIConfigQueryResultImpl result = (NIConfigQueryResultImpl)objects[i];

        //
        // if one failed, they're all failed
        //
        if (!result.isSuccessful())
        {
          success = false;
          // Resources of failed results are not merged.
          code = result.getCode();
        }
        else
        {
          //
          // no api to combine the resource lists, so run through
          // each resource in the result and toss it into a new list
          //
          Iterator resources = result.getResourceList().iterator();
          while (resources.hasNext())
          {
            Object thisResource = resources.next();
            if (!l.contains(thisResource))
            {
              l.add(thisResource);
            }
          }
        }
      }
    }

    // The new result's constructor clears set methods again on the merged entries.
    NIConfigQueryResult combinedResult = new NIConfigQueryResultImpl(l, success, code);

    return (combinedResult);
  }

  /**
   * Tells all the Downlevelable resources to set their downlevel fields.
   */
  public void toDownlevelVersion()
  {
    if (this.resource != null)
    {
      // Iterate through all the results.
      for (Iterator results = (this.resource).iterator(); results.hasNext(); )
      {
        // Every entry must be an NIResource or this cast throws, even though only NIDownlevelable
        // entries are converted.
        NIResource ret = (NIResource) results.next();
        // Only do this on downlevel things!
        if (ret != null && ret instanceof NIDownlevelable)
        {
          ((NIDownlevelable) ret).toDownlevelVersion();
        }
      }
    }
  }
}
