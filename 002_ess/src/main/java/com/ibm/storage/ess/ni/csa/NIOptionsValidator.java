/*
 * Defines the option bit flags for PPRC establish, suspend and terminate, asynchronous PPRC, path
 * establish and remove, and FlashCopy withdraw, each followed by an array of the whole option
 * words accepted for that operation. Any class that implements the interface takes these constants
 * in as its own. Bit values are reused across groups, so 0x20000000 is extendedDistance,
 * suspendUnconditional, termUnconditional, subordinateESS, consistencyGroup and commit. A flag
 * therefore means something only next to its own operation's array.
 */
package com.ibm.storage.ess.ni.csa;

public interface NIOptionsValidator {
	
	//establishPPRC Options
	static final int extendedDistance = 0x20000000;			
	/**
	 * Each flag in a group is its own single bit, so flags combine by bitwise OR into one option
	 * word. In the establish group the bits between failback and criticalMode are unused.
	 */
	static final int synchronous = 0x10000000;				
	static final int noInitialCopy = 0x8000000;				
	static final int initialCopyFull = 0x4000000;			
	static final int initialCopyOutOfSync = 0x2000000;		
	static final int failover = 0x1000000;					
	static final int failback = 0x800000;					
	static final int criticalMode = 0x80000;					
	static final int secondaryReadEnabled = 0x40000;		
	static final int permitIfTargetOnline = 0x20000;					
	static final int suspendAfterCreate = 0x10000;			
	static final int cascade = 0x8000;						
	static final int resetReserve = 0x4000;					
	
	
	/**
	 * Every entry is an OR of the establish flags and has exactly one of synchronous or
	 * extendedDistance set. For example, 0x10800000 is synchronous | failback, and 0x10804000 adds
	 * resetReserve (0x4000). The later rows add resetReserve to many of the earlier words, but
	 * never to the ones that contain failover.
	 */
	static final int[] validPPRCEstablishOptions = new int[] {0x10800000,0x10808000,0x10810000,0x10818000,
												0x10840000,0x10848000,0x10850000,0x10858000,
												0x11000000,0x11008000,0x12000000,0x12008000,
												0x12010000,0x12018000,0x12020000,0x12028000,
												0x12030000,0x12038000,0x12040000,0x12048000,
												0x12050000,0x12080000,0x12090000,0x120A0000,
												0x120B0000,0x12058000,0x14000000,0x14008000,
												0x14010000,0x14018000,0x14020000,0x14028000,
												0x14030000,0x14038000,0x14040000,0x14048000,
												0x14050000,0x14058000,0x14080000,0x14090000,
												0x140A0000,0x140B0000,0x18000000,0x18008000,
												0x18020000,0x18028000,0x18040000,0x18048000,
												0x18080000,0x180A0000,0x20800000,0x20808000,
												0x20840000,0x20848000,0x22000000,0x22008000,
												0x22020000,0x22028000,0x22040000,0x22048000,
												0x24000000,0x24008000,0x24020000,0x24028000,
												0x24040000,0x24048000,0x28000000,0x28008000,
												0x28020000,0x28028000,0x28080000,0x280A0000,
												0x28040000,0x28048000,0x21000000,0x21008000,
												0x10804000,0x1080C000,0x10814000,0x1081C000,
												0x10844000,0x1084C000,0x10854000,0x1085C000,
												0x12004000,0x1200C000,0x12014000,0x1201C000,
												0x12024000,0x1202C000,0x12034000,0x1203C000,
												0x12044000,0x1204C000,0x12054000,0x12084000,
												0x12094000,0x120A4000,0x120B4000,0x1205C000,
												0x14004000,0x1400C000,0x14014000,0x1401C000,
												0x14024000,0x1402C000,0x14034000,0x1403C000,
												0x14044000,0x1404C000,0x14054000,0x1405C000,
												0x14084000,0x14094000,0x140A4000,0x140B4000,
												0x18004000,0x1800C000,0x18024000,0x1802C000,
												0x18044000,0x1804C000,0x18084000,0x180A4000,
												0x20804000,0x2080C000,0x20844000,0x2084C000,
												0x22004000,0x2200C000,0x22024000,0x2202C000,
												0x22044000,0x2204C000,0x24004000,0x2400C000,
												0x24024000,0x2402C000,0x24044000,0x2404C000,
												0x28004000,0x2800C000,0x28024000,0x2802C000,
												0x28084000,0x280A4000,0x28044000,0x2804C000};
	
	
	//suspendPPRC Options
	static final int suspendIssueSource = 0x80000000;		
	static final int suspendIssueTarget = 0x40000000; 		
	static final int suspendUnconditional = 0x20000000;		
	
	/**
	 * As Java ints, 0x80000000 and 0xa0000000 are negative, so compare them with == or masks and
	 * not with < or >. The list allows issue-on-target or issue-on-source, each alone or with
	 * suspendUnconditional. It does not list unconditional alone, or source together with target.
	 */
	static final int[] validPPRCSuspendOptions = new int[] {0x40000000,0x60000000,0x80000000,0xa0000000};

	
	//terminatePPRC Options
	static final int termIssueSource = 0x80000000;			
	static final int termIssueTarget = 0x40000000;			
	static final int termUnconditional = 0x20000000;		
	
	/**
	 * Same bit layout and the same four accepted words as the suspend group.
	 */
	static final int[] validPPRCTerminateOptions = new int[] {0x40000000,0x60000000,0x80000000,0xa0000000};

	
	//establishAsyncPPRC Options
	static final int masterESS = 0x10000000; 				
	static final int subordinateESS = 0x20000000; 			
	
	/**
	 * Exactly one of masterESS or subordinateESS; zero and the two together are not listed.
	 */
	static final int[] validAsyncPPRCOptions = new int[] {0x10000000,0x20000000};

	
	//establishPath Options
	static final int doNotCreateIfPathExists = 0x80000000;	
	static final int forceReplace = 0x40000000;				
	static final int consistencyGroup = 0x20000000;			
	
	/**
	 * Accepted words are consistencyGroup alone, forceReplace alone or with consistencyGroup, and
	 * doNotCreateIfPathExists alone or with consistencyGroup. Zero is absent, and so is
	 * forceReplace with doNotCreateIfPathExists (0xC0000000).
	 */
	static final int[] validEstablishPathOptions = new int[] {0x20000000,0x40000000,0x60000000,0x80000000,0xa0000000};

	
	//removePath Options
	static final int doNotForceIfPairsExist = 0x80000000;	
	static final int forceIfPairsExist = 0x40000000;		
	static final int fcp = 0x10000000;						
	
	/**
	 * Exactly one of forceIfPairsExist or doNotForceIfPairsExist, with fcp optional; 0x50000000 is
	 * forceIfPairsExist | fcp and 0x90000000 is doNotForceIfPairsExist | fcp.
	 */
	static final int[] validRemovePathOptions = new int[] {0x50000000,0x40000000,0x90000000,0x80000000};

		
	//withdrawFlashcopy Options
	static final int initiateBackground = 0x80000000;		
	static final int targetIssue = 0x40000000;				
	static final int commit = 0x20000000;					
	static final int revert = 0x10000000;					
	static final int sourceVolumeAddress = 0x8000000;		
	static final int resetTargetWrite = 0x4000000;			
	
	/**
	 * This is the only list here that accepts zero. sourceVolumeAddress appears only with commit
	 * (0x28000000) or with revert (0x18000000). resetTargetWrite appears alone or with
	 * initiateBackground (0x84000000).
	 */
	static final int[] validFlashCopyWithdrawOptions = new int[] {0x00000000,0x40000000,0x80000000,0x20000000,0x28000000,0x10000000,0x18000000,0x4000000,0x84000000};


}
