/*
 * Holds the result of a query 53 call: besides the resource, success flag and error code kept by
 * the parent class, it carries a header, an array of per-pool summary info and optional detailed
 * info. The getters return the stored references. Both string methods start from the parent's text
 * and, only for a successful result, append the header, each summary entry and the detailed info.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.config;

import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.results.NIConfigResultImpl;

public class NIMcLogicalConfigQuery53ResultImpl extends NIConfigResultImpl implements NIMcLogicalConfigQuery53Result
{
    private static final long                               serialVersionUID    = 1L;
    private NIMcQuery53ResponseHeader                       header;
    private NIMcQuery53ResponseSummaryInfo[]                summaryInfoArray;
    private NIMcQuery53ResponseDetailedInfo    detailedInfo;

    @Override
    public NIMcQuery53ResponseHeader getHeaderInfo()
    {
        return header;
    }

    @Override
    public NIMcQuery53ResponseSummaryInfo[] getSummaryInfoArray()
    {
        return summaryInfoArray;
    }

    @Override
    public NIMcQuery53ResponseDetailedInfo getDetailedInfo()
    {
        return detailedInfo;
    }

    /**
     * The error code is a long so the builders can pass an int code as unsigned through
     * 0xffffffffL; for example, an int code of -1 arrives as 4294967295.
     */
    public NIMcLogicalConfigQuery53ResultImpl( NIResourceID resourceID, boolean successful, long errorCode, NIMcQuery53ResponseHeader header,
            NIMcQuery53ResponseSummaryInfo[] summaryInfoArray, NIMcQuery53ResponseDetailedInfo detailedInfo )
    {
        super( resourceID, successful, errorCode );
        this.header = header;
        this.summaryInfoArray = summaryInfoArray;
        this.detailedInfo = detailedInfo;
    }

    /**
     * Override toString method to print this result
     * @return string representation of this result
     */
    @Override
    public String toString()
    {
        StringBuffer buffer = new StringBuffer( super.toString() );
        // Header and summary array are dereferenced without null checks, so a successful result
        // needs both set; failed results, built with a null header, print only the parent's text.
        if ( super.isSuccessful() )
        {
            buffer.append( ", McLogicalConfigQuery53ResultImpl: [\n" );

            buffer.append( "Header Info:\n" ).append( header.toString() ).append( ",\n" );

            buffer.append( "Summary Info:\n" );
            for ( int i = 0; i < summaryInfoArray.length; i++ )
            {
                buffer.append( summaryInfoArray[i].toString() );
                buffer.append( "\n" );
            }

            // Summary results carry no detailed info
            buffer.append( "\nDetailedInfo:\n" ).append( String.valueOf( detailedInfo ) );
        }
        return buffer.toString();
    }

    public String toSimpleString()
    {
        StringBuffer buffer = new StringBuffer( super.toString() );
        if ( super.isSuccessful() )
        {
            buffer.append( ", McLogicalConfigQuery53ResultImpl: [\n" );

            buffer.append( "Header Info:\n" ).append( header.toString() ).append( ",\n" );

            buffer.append( "Summary Info:\n" );
            // Same layout as toString, but each part uses its compact form; a null detailed info,
            // as in summary-only results, is printed as the word null rather than dereferenced.
            for ( int i = 0; i < summaryInfoArray.length; i++ )
            {
                buffer.append( summaryInfoArray[i].toSimpleString() );
                buffer.append( "\n" );
            }

            // Summary results carry no detailed info
            buffer.append( "\nDetail Info:\n" ).append( detailedInfo == null ? "null" : detailedInfo.toSimpleString() );
        }
        return buffer.toString();
    }
}
