/*
 * Defines the bit for each PPRC establish option and the list of bit combinations that may be
 * requested together. The subclasses shown each hold a static Option instance whose getValue
 * returns a bit value. The static validate ORs the values of a caller's options into a single int
 * and accepts it only when that int equals one of the 155 listed sets. The order of the array and
 * any repeated options therefore make no difference, since OR ignores both.
 */
package com.ibm.storage.ess.ni.option;

/**
 * getValue is redeclared public and abstract here, so every concrete establish option, in this
 * package or outside it, must supply a value for validate to combine.
 */
public abstract class NIPPRCEstablish extends NIPPRCOption {

	/**
	 * Single-bit values for each option. Each subclass returns its own literal rather than these
	 * constants, so a subclass value and the matching constant here must stay equal, or sets
	 * containing that option stop matching.
	 */
	static final int extendedDistance			 = 0x20000000;
	static final int synchronous				 = 0x10000000;
	static final int noInitialCopy				 = 0x08000000;
	static final int initialCopyFull			 = 0x04000000;
	static final int initialCopyOutOfSync		 = 0x02000000;
	static final int failover					 = 0x01000000;
	static final int failback					 = 0x00800000;
	static final int criticalMode				 = 0x00080000;
	static final int secondaryReadEnabled		 = 0x00040000;
	static final int permitIfTargetOnline		 = 0x00020000;
	static final int suspendAfterCreate			 = 0x00010000;
	static final int cascade					 = 0x00008000;
	static final int resetReserve				 = 0x00004000;
	/**
	 * The five bits from 0x2000 down to 0x200 appear in none of the sets below, so validate
	 * returns false for any array whose options set one of them.
	 */
	static final int establishInitiatelLocalIncrementResync = 0x00002000;
	static final int establishWithIncrementResync		 = 0x00001000;
	static final int establishOverrideIncrementResync	 = 0x00000800;
	static final int establishStopIncrementResync		 = 0x00000400;
	static final int establishWithoutInitiateLocalIncrementResync = 0x00000200;	
	/**
	 * 0x80 is accepted only in sets 149 to 151. There it appears with extendedDistance and exactly
	 * one of initialCopyOutOfSync, failover or failback, and with nothing else.
	 */
	static final int establishWithDisableAutoResync		 = 0x00000080;	

	
	// Combinations of the option bits above that validate() accepts

	static final int optionSet1 	 = synchronous | failback;
	/**
	 * Every accepted set contains exactly one of synchronous or extendedDistance, and exactly one
	 * of failback, failover, initialCopyOutOfSync, initialCopyFull or noInitialCopy. The other
	 * bits are optional modifiers, and the mixes allowed differ per group. Example: synchronous |
	 * failback | cascade is 0x10000000 | 0x00800000 | 0x00008000 = 0x10808000.
	 */
	static final int optionSet2 	 = synchronous | failback | cascade;
	/**
	 * Sets 152 to 155 sit beside their groups rather than in numeric order. With failback or
	 * failover, permitIfTargetOnline is accepted only on its own, never with cascade,
	 * suspendAfterCreate, secondaryReadEnabled or resetReserve.
	 */
	static final int optionSet152 	 = synchronous | failback | permitIfTargetOnline;
	static final int optionSet3 	 = synchronous | failback | suspendAfterCreate;
	static final int optionSet4 	 = synchronous | failback | suspendAfterCreate | cascade;
	static final int optionSet5 	 = synchronous | failback | secondaryReadEnabled;
	static final int optionSet6 	 = synchronous | failback | secondaryReadEnabled | cascade;
	static final int optionSet7 	 = synchronous | failback | secondaryReadEnabled | suspendAfterCreate;
	static final int optionSet8 	 = synchronous | failback | secondaryReadEnabled | suspendAfterCreate | cascade;
	/**
	 * With failover the only extras accepted are cascade or permitIfTargetOnline, one at a time,
	 * plus establishWithDisableAutoResync in set 150. No failover set carries resetReserve.
	 */
	static final int optionSet9 	 = synchronous | failover;
	static final int optionSet10 	 = synchronous | failover | cascade;
	static final int optionSet153 	 = synchronous | failover | permitIfTargetOnline;
	/**
	 * The synchronous initialCopyOutOfSync and initialCopyFull groups accept cascade,
	 * suspendAfterCreate, permitIfTargetOnline, secondaryReadEnabled and criticalMode. Across all
	 * sets, criticalMode never joins cascade or secondaryReadEnabled, and secondaryReadEnabled
	 * never joins permitIfTargetOnline.
	 */
	static final int optionSet11 	 = synchronous | initialCopyOutOfSync;
	static final int optionSet12 	 = synchronous | initialCopyOutOfSync | cascade;
	static final int optionSet13 	 = synchronous | initialCopyOutOfSync | suspendAfterCreate;
	static final int optionSet14 	 = synchronous | initialCopyOutOfSync | suspendAfterCreate | cascade;
	static final int optionSet15 	 = synchronous | initialCopyOutOfSync | permitIfTargetOnline;
	static final int optionSet16 	 = synchronous | initialCopyOutOfSync | permitIfTargetOnline | cascade;
	static final int optionSet17 	 = synchronous | initialCopyOutOfSync | permitIfTargetOnline | suspendAfterCreate;
	static final int optionSet18 	 = synchronous | initialCopyOutOfSync | permitIfTargetOnline | suspendAfterCreate | cascade;
	static final int optionSet19 	 = synchronous | initialCopyOutOfSync | secondaryReadEnabled;
	static final int optionSet20 	 = synchronous | initialCopyOutOfSync | secondaryReadEnabled | cascade;
	static final int optionSet21 	 = synchronous | initialCopyOutOfSync | secondaryReadEnabled | suspendAfterCreate;
	/**
	 * Example of a rejected mix: synchronous | initialCopyOutOfSync | criticalMode | cascade gives
	 * 0x12088000. No set lists that value, so validate returns false.
	 */
	static final int optionSet22 	 = synchronous | initialCopyOutOfSync | criticalMode;
	static final int optionSet23 	 = synchronous | initialCopyOutOfSync | criticalMode | suspendAfterCreate;
	static final int optionSet24 	 = synchronous | initialCopyOutOfSync | criticalMode | permitIfTargetOnline;
	static final int optionSet25 	 = synchronous | initialCopyOutOfSync | criticalMode | permitIfTargetOnline | suspendAfterCreate;
	static final int optionSet26 	 = synchronous | initialCopyOutOfSync | secondaryReadEnabled | suspendAfterCreate | cascade;
	/**
	 * Sets 27 to 42 carry the same sixteen modifier mixes, in the same order, as the synchronous
	 * initialCopyOutOfSync sets 11 to 26.
	 */
	static final int optionSet27 	 = synchronous | initialCopyFull;
	static final int optionSet28 	 = synchronous | initialCopyFull | cascade;
	static final int optionSet29 	 = synchronous | initialCopyFull | suspendAfterCreate;
	static final int optionSet30 	 = synchronous | initialCopyFull | suspendAfterCreate | cascade;
	static final int optionSet31 	 = synchronous | initialCopyFull | permitIfTargetOnline;
	static final int optionSet32 	 = synchronous | initialCopyFull | permitIfTargetOnline | cascade;
	static final int optionSet33 	 = synchronous | initialCopyFull | permitIfTargetOnline | suspendAfterCreate;
	static final int optionSet34 	 = synchronous | initialCopyFull | permitIfTargetOnline | suspendAfterCreate | cascade;
	static final int optionSet35 	 = synchronous | initialCopyFull | secondaryReadEnabled;
	static final int optionSet36 	 = synchronous | initialCopyFull | secondaryReadEnabled | cascade;
	static final int optionSet37 	 = synchronous | initialCopyFull | secondaryReadEnabled | suspendAfterCreate;
	static final int optionSet38 	 = synchronous | initialCopyFull | secondaryReadEnabled | suspendAfterCreate | cascade;
	static final int optionSet39 	 = synchronous | initialCopyFull | criticalMode;
	static final int optionSet40 	 = synchronous | initialCopyFull | criticalMode | suspendAfterCreate;
	static final int optionSet41 	 = synchronous | initialCopyFull | criticalMode | permitIfTargetOnline;
	static final int optionSet42 	 = synchronous | initialCopyFull | criticalMode | permitIfTargetOnline | suspendAfterCreate;
	/**
	 * noInitialCopy never takes suspendAfterCreate in either distance group. It is the only copy
	 * mode that allows criticalMode with extendedDistance, in sets 71 and 72 and their
	 * resetReserve copies 145 and 146.
	 */
	static final int optionSet43 	 = synchronous | noInitialCopy;
	static final int optionSet44 	 = synchronous | noInitialCopy | cascade;
	static final int optionSet45 	 = synchronous | noInitialCopy | permitIfTargetOnline;
	static final int optionSet46 	 = synchronous | noInitialCopy | permitIfTargetOnline | cascade;
	static final int optionSet47 	 = synchronous | noInitialCopy | secondaryReadEnabled;
	static final int optionSet48 	 = synchronous | noInitialCopy | secondaryReadEnabled | cascade;
	static final int optionSet49 	 = synchronous | noInitialCopy | criticalMode;
	static final int optionSet50 	 = synchronous | noInitialCopy | criticalMode | permitIfTargetOnline;
	/**
	 * The extendedDistance sets never include suspendAfterCreate, so extendedDistance |
	 * initialCopyFull | suspendAfterCreate (0x24010000) is rejected.
	 */
	static final int optionSet51 	 = extendedDistance | failback;
	static final int optionSet52 	 = extendedDistance | failback | cascade;
	static final int optionSet154 	 = extendedDistance | failback | permitIfTargetOnline;
	static final int optionSet53	 = extendedDistance | failback | secondaryReadEnabled;
	static final int optionSet54	 = extendedDistance | failback | secondaryReadEnabled | cascade;
	static final int optionSet55 	 = extendedDistance | initialCopyOutOfSync;
	static final int optionSet56 	 = extendedDistance | initialCopyOutOfSync | cascade;
	static final int optionSet57 	 = extendedDistance | initialCopyOutOfSync | permitIfTargetOnline;
	static final int optionSet58	 = extendedDistance | initialCopyOutOfSync | permitIfTargetOnline | cascade;
	static final int optionSet59 	 = extendedDistance | initialCopyOutOfSync | secondaryReadEnabled;
	static final int optionSet60 	 = extendedDistance | initialCopyOutOfSync | secondaryReadEnabled | cascade;
	static final int optionSet61	 = extendedDistance | initialCopyFull;
	static final int optionSet62	 = extendedDistance | initialCopyFull | cascade;
	static final int optionSet63	 = extendedDistance | initialCopyFull | permitIfTargetOnline;
	static final int optionSet64	 = extendedDistance | initialCopyFull | permitIfTargetOnline | cascade;
	static final int optionSet65	 = extendedDistance | initialCopyFull | secondaryReadEnabled;
	static final int optionSet66	 = extendedDistance | initialCopyFull | secondaryReadEnabled | cascade;
	static final int optionSet67	 = extendedDistance | noInitialCopy;
	static final int optionSet68	 = extendedDistance | noInitialCopy | cascade;
	static final int optionSet69	 = extendedDistance | noInitialCopy | permitIfTargetOnline;
	static final int optionSet70	 = extendedDistance | noInitialCopy | permitIfTargetOnline | cascade;
	static final int optionSet71	 = extendedDistance | noInitialCopy | criticalMode;
	static final int optionSet72	 = extendedDistance | noInitialCopy | criticalMode | permitIfTargetOnline;
	static final int optionSet73 	 = extendedDistance | noInitialCopy | secondaryReadEnabled;
	static final int optionSet74 	 = extendedDistance | noInitialCopy | secondaryReadEnabled | cascade;
	static final int optionSet75 	 = extendedDistance | failover;
	static final int optionSet76 	 = extendedDistance | failover | cascade;
	static final int optionSet155	 = extendedDistance | failover | permitIfTargetOnline;
	/**
	 * Sets 77 to 148 repeat sets 1 to 8 and 11 to 74 in the same order, with resetReserve (0x4000)
	 * added. The failover sets and sets 149 to 155 have no resetReserve form, so synchronous |
	 * failover | resetReserve (0x11004000) fails.
	 */
	static final int optionSet77 	 = synchronous | failback | resetReserve;
	static final int optionSet78 	 = synchronous | failback | cascade | resetReserve;
	static final int optionSet79 	 = synchronous | failback | suspendAfterCreate | resetReserve;
	static final int optionSet80 	 = synchronous | failback | suspendAfterCreate | cascade | resetReserve;
	static final int optionSet81 	 = synchronous | failback | secondaryReadEnabled | resetReserve;
	static final int optionSet82 	 = synchronous | failback | secondaryReadEnabled | cascade | resetReserve;
	static final int optionSet83 	 = synchronous | failback | secondaryReadEnabled | suspendAfterCreate | resetReserve;
	static final int optionSet84 	 = synchronous | failback | secondaryReadEnabled | suspendAfterCreate | cascade | resetReserve;
	static final int optionSet85 	 = synchronous | initialCopyOutOfSync | resetReserve;
	static final int optionSet86 	 = synchronous | initialCopyOutOfSync | cascade | resetReserve;
	static final int optionSet87 	 = synchronous | initialCopyOutOfSync | suspendAfterCreate | resetReserve;
	static final int optionSet88 	 = synchronous | initialCopyOutOfSync | suspendAfterCreate | cascade | resetReserve;
	static final int optionSet89 	 = synchronous | initialCopyOutOfSync | permitIfTargetOnline | resetReserve;
	static final int optionSet90 	 = synchronous | initialCopyOutOfSync | permitIfTargetOnline | cascade | resetReserve;
	static final int optionSet91 	 = synchronous | initialCopyOutOfSync | permitIfTargetOnline | suspendAfterCreate | resetReserve;
	static final int optionSet92 	 = synchronous | initialCopyOutOfSync | permitIfTargetOnline | suspendAfterCreate | cascade | resetReserve;
	static final int optionSet93 	 = synchronous | initialCopyOutOfSync | secondaryReadEnabled | resetReserve;
	static final int optionSet94 	 = synchronous | initialCopyOutOfSync | secondaryReadEnabled | cascade | resetReserve;
	static final int optionSet95 	 = synchronous | initialCopyOutOfSync | secondaryReadEnabled | suspendAfterCreate | resetReserve;
	static final int optionSet96 	 = synchronous | initialCopyOutOfSync | criticalMode | resetReserve;
	static final int optionSet97 	 = synchronous | initialCopyOutOfSync | criticalMode | suspendAfterCreate | resetReserve;
	static final int optionSet98 	 = synchronous | initialCopyOutOfSync | criticalMode | permitIfTargetOnline | resetReserve;
	static final int optionSet99 	 = synchronous | initialCopyOutOfSync | criticalMode | permitIfTargetOnline | suspendAfterCreate | resetReserve;
	static final int optionSet100 	 = synchronous | initialCopyOutOfSync | secondaryReadEnabled | suspendAfterCreate | cascade | resetReserve;
	static final int optionSet101 	 = synchronous | initialCopyFull | resetReserve;
	static final int optionSet102 	 = synchronous | initialCopyFull | cascade | resetReserve;
	static final int optionSet103 	 = synchronous | initialCopyFull | suspendAfterCreate | resetReserve;
	static final int optionSet104 	 = synchronous | initialCopyFull | suspendAfterCreate | cascade | resetReserve;
	static final int optionSet105 	 = synchronous | initialCopyFull | permitIfTargetOnline | resetReserve;
	static final int optionSet106 	 = synchronous | initialCopyFull | permitIfTargetOnline | cascade | resetReserve;
	static final int optionSet107 	 = synchronous | initialCopyFull | permitIfTargetOnline | suspendAfterCreate | resetReserve;
	static final int optionSet108 	 = synchronous | initialCopyFull | permitIfTargetOnline | suspendAfterCreate | cascade | resetReserve;
	static final int optionSet109 	 = synchronous | initialCopyFull | secondaryReadEnabled | resetReserve;
	static final int optionSet110 	 = synchronous | initialCopyFull | secondaryReadEnabled | cascade | resetReserve;
	static final int optionSet111 	 = synchronous | initialCopyFull | secondaryReadEnabled | suspendAfterCreate | resetReserve;
	static final int optionSet112 	 = synchronous | initialCopyFull | secondaryReadEnabled | suspendAfterCreate | cascade | resetReserve;
	static final int optionSet113 	 = synchronous | initialCopyFull | criticalMode | resetReserve;
	static final int optionSet114 	 = synchronous | initialCopyFull | criticalMode | suspendAfterCreate | resetReserve;
	static final int optionSet115 	 = synchronous | initialCopyFull | criticalMode | permitIfTargetOnline | resetReserve;
	static final int optionSet116 	 = synchronous | initialCopyFull | criticalMode | permitIfTargetOnline | suspendAfterCreate | resetReserve;
	static final int optionSet117 	 = synchronous | noInitialCopy | resetReserve;
	static final int optionSet118 	 = synchronous | noInitialCopy | cascade | resetReserve;
	static final int optionSet119 	 = synchronous | noInitialCopy | permitIfTargetOnline | resetReserve;
	static final int optionSet120 	 = synchronous | noInitialCopy | permitIfTargetOnline | cascade | resetReserve;
	static final int optionSet121 	 = synchronous | noInitialCopy | secondaryReadEnabled | resetReserve;
	static final int optionSet122 	 = synchronous | noInitialCopy | secondaryReadEnabled | cascade | resetReserve;
	static final int optionSet123 	 = synchronous | noInitialCopy | criticalMode | resetReserve;
	static final int optionSet124 	 = synchronous | noInitialCopy | criticalMode | permitIfTargetOnline | resetReserve;
	static final int optionSet125 	 = extendedDistance | failback | resetReserve;
	static final int optionSet126 	 = extendedDistance | failback | cascade | resetReserve;
	static final int optionSet127 	 = extendedDistance | failback | secondaryReadEnabled | resetReserve;
	static final int optionSet128 	 = extendedDistance | failback | secondaryReadEnabled | cascade | resetReserve;
	static final int optionSet129 	 = extendedDistance | initialCopyOutOfSync | resetReserve;
	static final int optionSet130 	 = extendedDistance | initialCopyOutOfSync | cascade | resetReserve;
	static final int optionSet131 	 = extendedDistance | initialCopyOutOfSync | permitIfTargetOnline | resetReserve;
	static final int optionSet132 	 = extendedDistance | initialCopyOutOfSync | permitIfTargetOnline | cascade | resetReserve;
	static final int optionSet133 	 = extendedDistance | initialCopyOutOfSync | secondaryReadEnabled | resetReserve;
	static final int optionSet134 	 = extendedDistance | initialCopyOutOfSync | secondaryReadEnabled | cascade | resetReserve;
	static final int optionSet135 	 = extendedDistance | initialCopyFull | resetReserve;
	static final int optionSet136 	 = extendedDistance | initialCopyFull | cascade | resetReserve;
	static final int optionSet137 	 = extendedDistance | initialCopyFull | permitIfTargetOnline | resetReserve;
	static final int optionSet138 	 = extendedDistance | initialCopyFull | permitIfTargetOnline | cascade | resetReserve;
	static final int optionSet139 	 = extendedDistance | initialCopyFull | secondaryReadEnabled | resetReserve;
	static final int optionSet140 	 = extendedDistance | initialCopyFull | secondaryReadEnabled | cascade | resetReserve;
	static final int optionSet141 	 = extendedDistance | noInitialCopy | resetReserve;
	static final int optionSet142 	 = extendedDistance | noInitialCopy | cascade | resetReserve;
	static final int optionSet143 	 = extendedDistance | noInitialCopy | permitIfTargetOnline | resetReserve;
	static final int optionSet144 	 = extendedDistance | noInitialCopy | permitIfTargetOnline | cascade | resetReserve;
	static final int optionSet145 	 = extendedDistance | noInitialCopy | criticalMode | resetReserve;
	static final int optionSet146 	 = extendedDistance | noInitialCopy | criticalMode | permitIfTargetOnline | resetReserve;
	static final int optionSet147 	 = extendedDistance | noInitialCopy | secondaryReadEnabled | resetReserve;
	static final int optionSet148 	 = extendedDistance | noInitialCopy | secondaryReadEnabled | cascade | resetReserve;
	/**
	 * Example: extendedDistance | initialCopyOutOfSync | establishWithDisableAutoResync is
	 * 0x20000000 | 0x02000000 | 0x80 = 0x22000080. Adding cascade gives 0x22008080, which is not
	 * listed.
	 */
	static final int optionSet149 	 = extendedDistance | initialCopyOutOfSync | establishWithDisableAutoResync;
	static final int optionSet150 	 = extendedDistance | failover | establishWithDisableAutoResync;
	static final int optionSet151 	 = extendedDistance | failback | establishWithDisableAutoResync;

		
	private static final long serialVersionUID = 1L;
	
	/**
	 * A value of 0 adds nothing to the combined set. A bit that no set contains, other than the
	 * exact value 0x100, makes every array holding that option fail validation.
	 */
	public abstract  int getValue();
	
	/**
	 * Accepts a mix only if it equals some listed set exactly, not merely if it lies within one.
	 * An empty array combines to 0 and returns false, and a null array or null element throws
	 * NullPointerException.
	 */
	public static boolean validate(NIPPRCEstablish[] establish) {

		// Starts false so that any combination not matched by a case, including 0, is rejected.
		boolean result = false;
		

		// The OR starts at 0, so an array holding only 0x100 or zero-valued options ends at 0,
		// which matches no case.
		int optionSet = 0;
		// Visits every element with no early exit. Order is irrelevant because OR is commutative,
		// and repeating an option leaves the bits unchanged.
		for (int iii=0;iii<establish.length;iii++) {
			// The allow-secondary-to-be-SE-FLC-volume option (0x100) does not take part in the combination check
			if (establish[iii].getValue()!=0x100) {
				// Example: ExtendedDistance (0x20000000), InitialCopyFull (0x04000000) and
				// AllowSecondaryToBeSEFLCVol (0x100) give 0x24000000 here. That equals
				// optionSet61, so validate returns true.
				optionSet = optionSet | establish[iii].getValue();
			}
		}
		 
		// The case labels are compile-time constants, so a new set equal to an existing one would
		// not compile. A new set must also get its own case label here, or validate will reject
		// it.
		switch (optionSet) {
		case optionSet1:
		case optionSet2:
		case optionSet3:
		case optionSet4:
		case optionSet5:
		case optionSet6:
		case optionSet7:
		case optionSet8:		
		case optionSet9:
		case optionSet10:
		case optionSet11:
		case optionSet12:
		case optionSet13:
		case optionSet14:
		case optionSet15:
		case optionSet16:
		case optionSet17:
		case optionSet18:
		case optionSet19:
		case optionSet20:
		case optionSet21:
		case optionSet22:
		case optionSet23:
		case optionSet24:
		case optionSet25:
		case optionSet26:

		case optionSet27:
		case optionSet28:
		case optionSet29:

		case optionSet30:
		case optionSet31:
		case optionSet32:
		case optionSet33:
		case optionSet34:
		case optionSet35:
		case optionSet36:
		case optionSet37:
		case optionSet38:
		case optionSet39:
		case optionSet40:
		case optionSet41:
		case optionSet42:
		case optionSet43:
		case optionSet44:
		case optionSet45:
		case optionSet46:
		case optionSet47:
		case optionSet48:
		case optionSet49:
		case optionSet50:
		case optionSet51:
		case optionSet52:
		case optionSet53:
		case optionSet54:
		case optionSet55:
		case optionSet56:
		case optionSet57:
		case optionSet58:
		case optionSet59:
		case optionSet60:
		case optionSet61:
		case optionSet62:
		case optionSet63:
		case optionSet64:
		case optionSet65:
		case optionSet66:
		case optionSet67:
		case optionSet68:
		case optionSet69:
		case optionSet70:
		case optionSet71:
		case optionSet72:
		case optionSet73:
		case optionSet74:
		case optionSet75:
		case optionSet76:
		case optionSet77:
		case optionSet78:
		case optionSet79:
		case optionSet80:
		case optionSet81:
		case optionSet82:
		case optionSet83:
		case optionSet84:
		case optionSet85:
		case optionSet86:
		case optionSet87:
		case optionSet88:
		case optionSet89:
		case optionSet90:
		case optionSet91:
		case optionSet92:
		case optionSet93:
		case optionSet94:
		case optionSet95:
		case optionSet96:
		case optionSet97:
		case optionSet98:
		case optionSet99:
		case optionSet100:
		case optionSet101:
		case optionSet102:
		case optionSet103:
		case optionSet104:
		case optionSet105:
		case optionSet106:
		case optionSet107:
		case optionSet108:
		case optionSet109:
		case optionSet110:
		case optionSet111:
		case optionSet112:
		case optionSet113:
		case optionSet114:
		case optionSet115:
		case optionSet116:
		case optionSet117:
		case optionSet118:
		case optionSet119:
		case optionSet120:
		case optionSet121:
		case optionSet122:
		case optionSet123:
		case optionSet124:
		case optionSet125:
		case optionSet126:
		case optionSet127:
		case optionSet128:
		case optionSet129:
		case optionSet130:
		case optionSet131:
		case optionSet132:
		case optionSet133:
		case optionSet134:
		case optionSet135:
		case optionSet136:
		case optionSet137:
		case optionSet138:
		case optionSet139:
		case optionSet140:
		case optionSet141:
		case optionSet142:
		case optionSet143:
		case optionSet144:
		case optionSet145:
		case optionSet146:
		case optionSet147:
		case optionSet148:
		case optionSet149:
		case optionSet150:
		case optionSet151:
		case optionSet152:
		case optionSet153:
		case optionSet154:
		case optionSet155:
			// Every declared optionSet, 1 to 155, is a case that falls through to here.
			result = true;
			break;
		default:
			// DO NOTHING
		}
		
		// A rejected mix raises no exception; callers learn of it only through this false value.
		return result;
	}

}
