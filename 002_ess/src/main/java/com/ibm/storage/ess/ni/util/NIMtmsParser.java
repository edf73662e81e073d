package com.ibm.storage.ess.ni.util;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Parses the MTMS of a Storage Facility
 *
 *  MTMS of form: 2107-A50-0aabbC
 *                    type model u/d sequence
 */

public class NIMtmsParser 
{
	private static final Logger logger = NILoggerFactory.getLogger(NIMtmsParser.class);

	private static String COMPANY = "IBM";
	
	/**
	 * UNKNOWN - indicates that information is unknown
	 */
	public static final String UNKNOWN = "Unknown";
	
	/**
	 * type - the type of the MTMS
	 */
	private String type;
	
	/**
	 * model - the model number of the MTMS
	 */
	private String model;

	/**
	 * serial - the serial number of the MTMS
	 */	
	private String sequence;

	/**
	 * manufacturer - the plant of the MTMS
	 */	
	private String manufactureplant;	
	
	/**
	 * imageNumber - the imageNumber value
	 */
	private int imageNumber;
	
	/**
	 * Main constructor, specifying both MTMS and Model (in lieu of Ras MTMS)
	 * 
	 * @param 		mtms		The MTMS in any form.
	 * @param		modelName	The model to be used for Ras MTMS
	 */
	public NIMtmsParser (String mtms, String modelName)
	{
		// The model passed in always replaces the parsed one, even when the parse set it to
		// Unknown.
		this(mtms);
		model = modelName; // override parsed model value
	}	
	
	/**
	 * Alternate constructor, specifying only MTMS (not in RAS MTMS form)
	 * 
	 * @param		mtms		The MTMS in getMtmsAll form or RAS MTMS
	 */
	public NIMtmsParser (String mtms)
	{
		
		// If the indexOf() call below throws a NullPointerException,
		// print out some debug info here to try to figure out what
		// might be happening.
		
		int		index = -1;		// location of COMPANY with respect to mtms, if any
		
		try
		{
			// A null mtms leads to the catch below, and index stays -1.
			index = mtms.indexOf(COMPANY);
		}
		catch (NullPointerException e)
		{
			int		mtmsLength;		// holds length of mtms string, if any
			
			logger.warning("WARNING - COMPANY is " + COMPANY);
			if (mtms == null)
			{
				logger.warning("WARNING - mtms is NULL!!");
				mtmsLength = -1;
			}
			else
				mtmsLength = mtms.length();
			logger.warning("WARNING - NIMtmsParser constructor encountered NullPointerException");
			logger.warning("WARNING - The length of the mtms is " + mtmsLength);
			logger.warning("WARNING - mtms contents: \"" + mtms + "\"");
			logger.throwable(e);
			
			// Assuming that mtms is not NULL, we'll attempt harded-coded
			// values as a possible workaround...
			//
			if (mtms != null)
			{
				logger.warning("WARNING - Attempting workaround (successful if no exceptions follow)...");
				char[]	mtmsChar = mtms.toCharArray();
				//
				// We'll check the first three characters of mtmsChar to see
				// if they are "IBM".  If so, the workaround is as if index()
				// returned 0 (i.e. COMPANY was found at position 0 with
				// respect to mtms).
				//
				if ((mtmsChar[0] == COMPANY.charAt(0))  &&
				    (mtmsChar[1] == COMPANY.charAt(1))  &&
				    (mtmsChar[2] == COMPANY.charAt(2))     )
				{
					index = 0;
				}

				logger.warning("WARNING - Workaround succeeded (index=" + index + ")!!");
				
			} // end if (mtms != null) 
			
		} // end catch (NullPointerException e)
		
		// COMPANY anywhere in the string counts, not only at the start.
		if (index != -1)	/* MTMS contains "IBM" */
		{
			// Length 17 is taken as the SM form, such as "IBM2107981ES" followed by a
			// five-character serial.
			if (mtms.length() == 17)
			{
				// SM MTMS
				parseSmMtms(mtms);
			}
			else
			{
				// ESS-NI MTMS
				parseEssniMts(mtms);
			}
		}
		else	// MTMS doesn't contain "IBM"
		{
			// assume RAS MTMS
			parseRasMtms(mtms);
		}
	}
	
	/**
	 * parseSmMtms - parse Storage MTMS
	 */
	private void parseSmMtms(String smMtms)
	{
		try
		{
			// Failure of any substring resets every field, including ones set before it.
			type = smMtms.substring(3, 7); 				// parse "2107"
			model = smMtms.substring(7, 10);			// parse "981"
			manufactureplant = smMtms.substring(10, 12);	// parse "ES"
			sequence = smMtms.substring(12); 			// parse sn
		}
		catch (IndexOutOfBoundsException e)
		{
			type = UNKNOWN;
			model = UNKNOWN;
			manufactureplant = UNKNOWN;
			sequence = UNKNOWN;
			imageNumber = 0;
		}
	}
	
	/**
	 * parseRasMtms - parse RAS MTMS
	 */
	private void parseRasMtms (String rasMtms)
	{
		try
		{
			type = rasMtms.substring(0, 4); 					// parse "2107";
			// Characters 4 and 8 are separators and are skipped.
			model = rasMtms.substring(5, 8);					// parse "981";
			manufactureplant = rasMtms.substring(9, 11); 		// parse "11"
			sequence = rasMtms.substring(11);				// parse "ssn" 
		}
		catch (IndexOutOfBoundsException e)
		{
			type = UNKNOWN;
			model = UNKNOWN;
			manufactureplant = UNKNOWN;
			sequence = UNKNOWN;
			imageNumber = 0;
		}
	}
	
	/**
	 * parseEssniMts - parse ESSNI MTMS
	 * 		format: <ignored info>.<type>-<plant><sequence>
	 */
	private void parseEssniMts (String essniMts)
	{
		// Dots and dashes both split tokens, so "IBM.2107-75ABCD1" gives "IBM", "2107" and
		// "75ABCD1".
		StringTokenizer st = new StringTokenizer (essniMts,".-");
		String	mtm;			// holds mt of mtms, if any

		try
		{
			st.nextToken(); /* unused ESS-NI MTMS portion*/
			mtm = st.nextToken();			// extract mt
			type = mtm;
			// Model is never set on this path, so it stays null unless the two-argument
			// constructor sets it.
			String essniMs = st.nextToken();		// extract ms
			
			manufactureplant = essniMs.substring(0,2);		// extract m
			sequence = essniMs.substring(2);					// extract s
			
			try
			{
				// For "75ABCD1" the image number is "1" from offset 6, giving 1; an empty tail
				// fails to parse and gives 0.
				imageNumber = Integer.parseInt(
					essniMs.substring(6),    // extract the imageNumber
					16        				 // from the base-16 (hex) format
					);
			}
			catch (NumberFormatException e)
			{
				imageNumber = 0;
			}
		}
		catch( NoSuchElementException e )
		{
			// an important field is missing
			// set each of the field to UNKNOWN
			type = UNKNOWN;
			model = UNKNOWN;
			manufactureplant = UNKNOWN;
			sequence = UNKNOWN;
			imageNumber = 0;
		}
		catch (IndexOutOfBoundsException e)
		{
			// the string is not as long as expected
			// set each of the field to UNKNOWN
			type = UNKNOWN;
			model = UNKNOWN;
			manufactureplant = UNKNOWN;
			sequence = UNKNOWN;
			imageNumber = 0;
		}
	}	
	
	public String getType()
	{
		return type;
	}
		
	public String getModel()
	{
		return model;
	}
	
	public String getManufacturePlant()
	{
		return manufactureplant;
	}
	
	/**
	 * getSequence - returns the serial number of the managed MTMS
	 */
	public String getSequence()
	{
		return sequence;
	}
	
	/**
	 * getImageNumber - returns the image number of the managed MTMS
	 */
	public int getImageNumber()
	{
		return imageNumber;
	}
	
	public String getSmString()
	{
		// A null model is shown as "%%%"; other null fields appear as "null".
		return (COMPANY + type + (model != null ? model : "%%%") + manufactureplant + sequence);
	}
	
	public String getRASString()
	{
		return (type + "-" + (model != null ? model : "%%%") + "*" + manufactureplant + sequence);
	}
	
	public String getESSNIString()
	{
		return (COMPANY + "." + type + "-" + manufactureplant + sequence);
	}
	
	public String toString()
	{
    		return getESSNIString();
	}
	
	/**
	 * Returns the SF sequence number of a specified EssImagePVT RAS String.
	 * 
	 *  @param		essSerialImage		a string containing ESS Serial Image
	 *  @return		a string containing an SF sequence number
	 *  
	 * The last character is the image number; it is replaced by 0.
	 */
	public static String convertEssSequenceToSFSequence(String essSerialImage)
	{
		String		rc = "";
		String		temp;
		
		// An empty string throws StringIndexOutOfBoundsException, and null throws
		// NullPointerException.
		temp = essSerialImage.substring(0, essSerialImage.length() - 1);
		rc = temp + "0";	// imageNumber one byte is dummy 0
		
		return rc;
	}
	
	/**
	 * Returns the ESS sequence number of a specified SF serial.
	 * 
	 *  @param		serial		an SF serial number
	 *  @param		imageNumber		an ess image number
	 *  @return		a string containing an ESS sequence number
	 *  
	 * The last character is replaced by the image number in hex.
	 */
	public static String convertSFSequenceToEssSequence(String serial, int imageNumber)
	{
		String		rc;
		String		temp;
		
		if (serial == null)
		{
			rc = null;
		}
		else
		{
			temp = serial.substring(0, serial.length() - 1);
			// An image number of 16 or more gives two hex digits, making the result one character
			// longer.
			rc = temp + Integer.toHexString(imageNumber).toUpperCase();
		}
		
		return rc;
		
	}


}
