package com.ibm.storage.ess.ni.event.extensions;

/**
 * Field widths and counts for the fixed-layout records in raw event data; a width here must match
 * the producer's layout or every later field in a record is read at the wrong offset.
 */
public interface NIEventExtractionConstants
{
   /**
    * Where a width excludes the terminator, the record reserves one byte more than the value, so a
    * field offset is the sum of each earlier width plus one for each such field.
    */
   public static final int NI_SERIAL_NUMBER_STRLEN                   =  16;    // doesn't include null terminator
   public static final int NI_RAID_TYPE_STRLEN                       =   8;    // does    include null terminator
   /**
    * Readers pass this plus one as the read limit, so an MTMS string of up to 18 bytes can be
    * read.
    */
   public static final int NI_MTMS_STRLEN                            =  17;
   public static final int NI_ARRAY_SITE_CFG_STRLEN                  =  16;    // doesn't include null terminator
   public static final int NI_DISK_CAPACITY_STRLEN                   =   7;    // does    include null terminator
   public static final int NI_DISK_RPM_STRLEN                        =   5;    // does    include null terminator
   public static final int NI_DISK_INTERFACE_TYPE_STRLEN             =   8;    // does    include null terminator
   public static final int NI_EXTENT_POOL_NAME_STRLEN                =  32;    // does    include null terminator
   public static final int NI_VOLUME_NUMBER_STRLEN                   =   4;    // does    include null terminator
   public static final int NI_LSS_STRLEN                             =   2;    // doesn't include null terminator
   public static final int NI_VOLUME_NAME_STRLEN                     =  16;    // does    include null terminator
   public static final int NI_CKD_VOLUME_SN_STRLEN                   =   6;    // doesn't include null terminator
   public static final int NI_LSS_GROUP_STRLEN                       =   2;    // does    include null terminator
   public static final int NI_DEVICE_TYPE_STRLEN                     =   3;    // doesn't include null terminator
   public static final int NI_SUBSYSTEM_ID_STRLEN                    =   4;    // doesn't include null terminator
   public static final int NI_WWPN_STRLEN                            =  16;    // does    include null terminator
   public static final int NI_WWNN_STRLEN                            =  16;    // does    include null terminator
   public static final int NI_SCSI_HOST_PORT_NAME_STRLEN             =  32;    // does    include null terminator
   public static final int NI_SCSI_HOST_PORT_DESC_STRLEN             = 256;    // does    include null terminator
   public static final int NI_SCSI_HOST_PORT_PROFILE_STRLEN          =  32;    // does    include null terminator
   /**
    * A size in bytes, not a string length, and it carries no terminator.
    */
   public static final int NI_SCSI_HOST_PORT_MASK_SIZE               =  96;    // doesn't include null terminator
   public static final int NI_SCSI_HOST_PORT_TYPE_STRLEN             =  16;    // does    include null terminator
   public static final int NI_INTERFACE_ID_STRLEN                    =   4;    // does    include null terminator
   public static final int NI_VOLUME_GROUP_NAME_STRLEN               =  32;    // does    include null terminator
   public static final int NI_ERROR_CODE_STRLEN                      =   8;    // does    include null terminator
   public static final int NI_LOCATION_CODE_STRLEN                   =  80;    // does    include null terminator
   public static final int NI_TIMESTAMP_STRLEN                       =  27;    // does    include null terminator
   /**
    * With the terminator counted, a width of one leaves no room for any character.
    */
   public static final int NI_ADDRESS_GROUP_STRLEN                   =   1;    // does    include null terminator
   public static final int NI_SSID_STRLEN                            =   4;    // doesn't include null terminator

   /**
    * Storage Plex specific defines
    */
   public static final int NI_STORAGE_PLEX_USER_NAME_STRLEN          = 32;     // does    include null terminator
   public static final int NI_STORAGE_PLEX_USER_DESC_STRLEN          = 256;    // does    include null terminator
   public static final int NI_STORAGE_PLEX_ACCOUNT_STRLEN            = 32;     // does    include null terminator
   public static final int NI_STORAGE_PLEX_SNMP_ADDR_STRLEN          = 15;     // doesn't include null terminator
   public static final int NI_STORAGE_PLEX_EMAIL_ADDR_STRLEN         = 20;     // doesn't include null terminator
   /**
    * An array count, not a string length.
    */
   public static final int NI_STORAGE_PLEX_MAX_SNMP_ADDRS            = 2;
   public static final int NI_STORAGE_PLEX_RELAY_HOST_STRLEN         = 32;     // does    include null terminator
   public static final int NI_STORAGE_PLEX_DIAL_HOME_NUMBERS_STRLEN  = 20;     // does    include null terminator

   /**
    * Service Provider specific defines
    */
   public static final int NI_SP_SNMP_IP_ADDR_STRLEN                 = 255;    // does    include null terminator
   public static final int NI_SP_COMPANY_NAME_STRLEN                 = 64;     // does    include null terminator
   public static final int NI_SP_COUNTRY_STRLEN                      = 64;     // does    include null terminator
   public static final int NI_SP_COUNTRY_CODE_STRLEN                 = 3;      // doesn't include null terminator
   public static final int NI_SP_AREA_CODE_STRLEN                    = 6;      // does    include null terminator
   public static final int NI_SP_TELEPHONE_NUM_STRLEN                = 10;     // does    include null terminator
   public static final int NI_SP_EXTENSION_STRLEN                    = 6;      // does    include null terminator
   public static final int NI_SP_MAILING_ADDR_STRLEN                 = 128;    // does    include null terminator
   public static final int NI_SP_CITY_STRLEN                         = 32;     // does    include null terminator
   public static final int NI_SP_STATE_PROVINCE_STRLEN               = 32;     // does    include null terminator
   public static final int NI_SP_POSTAL_CODE_STRLEN                  = 10;     // does    include null terminator
   public static final int NI_SP_BUILDING_LOCATION_STRLEN            = 128;    // does    include null terminator
   public static final int NI_SP_CONTACT_NAME_STRLEN                 = 64;     // does    include null terminator
   public static final int NI_SP_CONTACT_EMAIL_ADDR_STRLEN           = 128;    // does    include null terminator
   public static final int NI_SP_SMTP_ADDRESS_STRLEN                 = 255;    // does    include null terminator
   /**
    * An array count: one entry per day of the week.
    */
   public static final int NI_DAYS_OF_THE_WEEK                       = 7;
   public static final int NI_TIME_STRLEN                            = 8;      // does    include null terminator

   /**
    * Storage Facility specific defines
    */
   public static final int NI_STORAGE_FACILITY_USER_NAME_STRLEN            = 32;
   public static final int NI_STORAGE_FACILITY_USER_DESC_STRLEN            = 256;
   public static final int NI_STORAGE_FACILITY_MANUFACTURER_STRLEN         = 16;
   public static final int NI_STORAGE_FACILITY_STOCK_SYMBOL_STRLEN         = 3;
   public static final int NI_STORAGE_FACILITY_EC_LEVEL_STRLEN             = 10;
   public static final int NI_STORAGE_FACILITY_MANUFACTURE_DATE_STRLEN     = 7;
   public static final int NI_STORAGE_FACILITY_TRENDING_LAST_UPDATE_STRLEN = 19;

   /**
    * Storage Facility Image specific defines
    */
   public static final int NI_SFI_USER_NAME_STRLEN                   = 32;     // does    include null terminator
   public static final int NI_SFI_USER_DESC_STRLEN                   = 256;    // does    include null terminator
   public static final int NI_SFI_NUM_LIC_FEATURE_KEYS               = 256;


   /*
    * Server Data Area specific defines
    */
   public static final int NI_SFI_LPAR_TYPE_STRLEN                   = 12;     // does    include null terminator
   public static final int NI_SFI_META_SN_STRLEN                     = 16;     // does    include null terminator
   public static final int NI_SFI_IP_STRLEN                          = 10;     // doesn't include null terminator // ethernet adapter

   /**
    * For EsServer specific defines
    */
   public static final int NI_DOMAIN_NAME_STRLEN                     = 10;     // does    include null terminator
   public static final int NI_SERVER_LPAR_ID_STRLEN                  = 17;      // does    include null terminator
   public static final int NI_SERVER_LPAR_NAME_STRLEN                = 17;      // does    include null terminator
   public static final int NI_SERVER_SN_STRLEN                       = 12;     // doesn't include null terminator
   public static final int NI_SERVER_LIC_VERSION_STRLEN              = 15;     // doesn't include null terminator
   public static final int NI_SERVER_BUNDLE_VERSION_STRLEN           = 15;     // doesn't include null terminator
   public static final int NI_SERVER_MCP_VERSION_STRLEN              = 15;     // doesn't include null terminator
   public static final int NI_SERVER_BUNDLE_NAME_STRLEN              = 15;    //doesn't include null terminator

   /**
    * Storage Enclosure specific defines
    */
   public static final int NI_STORAGE_ENCLOSURE_SERIAL_STRLEN        = 12;     // does    include null terminator
   public static final int NI_STORAGE_ENCLOSURE_RACK_NUM_STRLEN      = 3;      // does    include null terminator
   public static final int NI_STORAGE_ENCLOSURE_NUMBER_STRLEN        = 3;      // does    include null terminator
   public static final int NI_STORAGE_ENCLOSURE_LOCATION_STRLEN      = 80;     // does    include null terminator
   public static final int NI_STORAGE_ENCLOSURE_EC_LEVEL_STRLEN      = 8;      // does    include null terminator
   public static final int NI_STORAGE_ENCLOSURE_FEATURE_CODE_STRLEN  = 4;      // does    include null terminator
   public static final int NI_STORAGE_ENCLOSURE_PART_NUMBER_STRLEN   = 8;      // does    include null terminator
   public static final int NI_STORAGE_ENCLOSURE_PACK_ID_STRLEN       = 2;      // doesn't include null terminator
   public static final int NI_STORAGE_ENCLOSURE_IPN_NUMBER           = 15;

   /**
    * General defines
    */
   public static final int NI_NUM_ARRAYS_PER_RANK                    = 8;
   public static final int NI_NUM_ARRAY_SITES_PER_ARRAY              = 2;
   public static final int NI_NUM_INTERFACES_PER_SCSI_HOST_PORT      = 4;
   public static final int NI_NUM_DISKS_PER_ARRAY_SITE               = 8;
   public static final int NI_NUM_INTERFACES_PER_STORAGE_ENCLOSURE   = 4;
   public static final int NI_NUM_VOLUMES_PER_LSS                    = 256;


   /**
    * NI JMS message sizes
    */
   public static final int NI_SCSI_HOST_PROFILE_STRLEN               = 32;    // does    include null terminator
   public static final int NI_SCSI_HOST_NAME_STRLEN                  = 32;    // does    include null terminator
   public static final int NI_SCSI_HOST_CLUSTER_NAME_STRLEN          = 32;    // does    include null terminator
   public static final int NI_SCSI_HOST_DESC_STRLEN                  = 256;   // does    include null terminator
   public static final int NI_FICON_HOST_NAME_STRLEN                 = 32;    // does    include null terminator
   public static final int NI_FICON_HOST_DESC_STRLEN                 = 256;   // does    include null terminator
   public static final int NI_SPARE_POOL_SERIAL_NUM_STRLEN           = 16;    // does    include null terminator
   public static final int NI_SPARE_POOL_PART_NUM_STRLEN             = 8;     // does    include null terminator
   public static final int NI_SPARE_POOL_INTERFACE_TYPE_STRLEN       = 8;     // does    include null terminator
   public static final int NI_SLOT_BAFFLE_PART_NUM_STRLEN            = 8;
   public static final int NI_FCIC_PART_NUM_STRLEN                   = 8;
   public static final int NI_FCIC_SERIAL_NUM_STRLEN                 = 12;
   public static final int NI_FCIC_EC_LEVEL_STRLEN                   = 10;
   public static final int NI_FCIC_FIRMWARE_LEVEL_STRLEN             = 32;
   public static final int NI_FCIC_CONNECT_IDENTIFIERS_STRLEN        = 80;
   public static final int NI_DDM_PART_NUM_STRLEN                    = 8;
   public static final int NI_DDM_SERIAL_NUM_STRLEN                  = 12;
   public static final int NI_DDM_EC_LEVEL_STRLEN                    = 10;
   public static final int NI_DDM_FIRMWARE_LEVEL_STRLEN              = 32;
   public static final int NI_DDM_DISK_SERIAL_NUM_STRLEN             = 16;
   public static final int NI_DDM_DISK_MANUFACTURER_STRLEN           = 16;
   public static final int NI_DDM_DISK_INTERFACE_TYPE_STRLEN         = 8;
   public static final int NI_DDM_NAME_STRLEN                        = 10;
   public static final int NI_DDM_TIMESTAMP_STRLEN                   = 27;
   public static final int NI_DA_PART_NUM_STRLEN                     = 8;
   public static final int NI_DA_SERIAL_NUM_STRLEN                   = 12;
   /**
    * Seven bytes leave room for labels longer than the four-character example.
    */
   public static final int NI_DA_LOGICAL_NAME_STRLEN                 = 7;    /* ex: DAxx */
   public static final int NI_DA_EC_LEVEL_STRLEN                     = 10;
   public static final int NI_DA_FIRMWARE_LEVEL_STRLEN               = 32;
   public static final int NI_DA_FEATURE_CODE_STRLEN                 = 4;    /* ex: 4229 or A01 */
   public static final int NI_DA_NUM_INTERFACE_IDS                   = 4;
   public static final int NI_HA_PORT_LOGICAL_NAME_STRLEN            = 12;
   public static final int NI_HA_PORT_PORT_SPEED_STRLEN              = 8;
   public static final int NI_HA_PORT_PORT_FIRMWARE_LEVEL_STRLEN     = 32;
   public static final int NI_HA_PORT_ANON_SCSI_PORT_PROFILE_STRLEN  = 32;
   public static final int NI_HA_PORT_ESCON_ADDR_GROUP_STRLEN        = 1;
   public static final int NI_HA_LOGICAL_NAME_STRLEN                 = 12;
   public static final int NI_HA_ENCLOSURE_NUM_STRLEN                = 3;
   public static final int NI_HA_PART_NUM_STRLEN                     = 8;
   public static final int NI_HA_SERIAL_NUM_STRLEN                   = 12;
   public static final int NI_HA_EC_LEVEL_STRLEN                     = 10;
   public static final int NI_HA_FIRMWARE_LEVEL_STRLEN               = 32;
   public static final int NI_HA_FEATURE_CODE_STRLEN                 = 4;
   public static final int NI_HA_INTERFACE_IDENTIFIER_STRLEN         = 10;
   public static final int NI_HA_FUNCTION_STRLEN                     = 24;
   public static final int NI_HA_NUM_OF_PORTS_STRLEN                 = 1;
   public static final int NI_HA_FRU_NUM_STRLEN                      = 16;
   public static final int NI_HA_MFG_NUM_STRLEN                      = 16;
   public static final int NI_BATTERY_NAME_STRLEN                    = 16;
   /**
    * Eight bytes hold the six-character YYYYMM form with room to spare.
    */
   public static final int NI_BATTERY_BORN_ON_DATE_STRLEN            = 8;  /* in four-digit year/two-digit month format, YYYYMM */
   public static final int NI_BATTERY_REMAIN_LIFE_STRLEN             = 4;  /* percentage */
   public static final int NI_BATTERY_PART_NUM_STRLEN                = 8;
   public static final int NI_BATTERY_SERIAL_NUM_STRLEN              = 12;
   public static final int NI_BATTERY_EC_LEVEL_STRLEN                = 10;
   public static final int NI_BATTERY_MANUFACTURER_STRLEN            = 16;
   public static final int NI_PSF_ENCLOSURE_NUM_STRLEN               = 3;
   public static final int NI_PSF_PART_NUM_STRLEN                    = 8;
   public static final int NI_PSF_SERIAL_NUM_STRLEN                  = 12;
   public static final int NI_PSF_EC_LEVEL_STRLEN                    = 10;
   public static final int NI_PSF_FIRMWARE_LEVEL_STRLEN              = 10;
   public static final int NI_PSF_MANUFACTURER_STRLEN                = 16;
   public static final int NI_STOR_ENCL_MIDPLANE_RACK_NUM_STRLEN     = 3;
   public static final int NI_STOR_ENCL_MIDPLANE_ENCLOSURE_NUM_STRLEN= 3;
   public static final int NI_STOR_ENCL_MIDPLANE_PART_NUM_STRLEN     = 7;
   public static final int NI_SFP_ENCLOSURE_NUM_STRLEN               = 3;
   public static final int NI_SFP_PART_NUM_STRLEN                    = 8;
   public static final int NI_SFP_SERIAL_NUM_STRLEN                  = 12;
   public static final int NI_SFP_EC_LEVEL_STRLEN                    = 10;
   public static final int NI_SFP_LOGICAL_NAME_STRLEN                = 7;
   public static final int NI_FRONT_OP_PANEL_PART_NUM_STRLEN         = 8;
   public static final int NI_REAR_OP_PANEL_PART_NUM_STRLEN          = 8;
   public static final int NI_REAR_OP_PANEL_SERIAL_NUM_STRLEN        = 12;
   public static final int NI_REAR_OP_PANEL_EC_LEVEL_STRLEN          = 10;
   public static final int NI_REAR_OP_PANEL_FIRMWARE_LEVEL_STRLEN    = 32;
   public static final int NI_REAR_OP_PANEL_LOGICAL_NAME_STRLEN      = 7;
   public static final int NI_REAR_OP_PANEL_MANUFACTURER_STRLEN      = 16;
   public static final int NI_LOGICAL_SUBSYSTEM_STRLEN               = 2;  /* hex code without "0x" */
   public static final int NI_LOGICAL_SUBSYSTEM_ADDR_GROUP_STRLEN    = 1;
   public static final int NI_LOGICAL_SUBSYSTEM_SSID_STRLEN          = 2;
   public static final int NI_PROBLEM_DESCRIPTION_STRLEN             = 255;
   public static final int NI_PROBLEM_DEBUGGING_INFO_STRLEN          = 64;
   public static final int NI_PROBLEM_RESERVED_STRLEN                = 255;
   public static final int NI_PROBLEM_CRU_ID_STRLEN                  = 12;
   public static final int NI_PROBLEM_CRU_PACK_ID_STRLEN             = 2;
   public static final int NI_PROBLEM_CRU_PART_NUM_STRLEN            = 8;  /* The CRU part number. This can be used as the feature code */
   /**
    * A single byte holding a flag character, not a terminated string.
    */
   public static final int NI_PROBLEM_CRU_REPLACED_STRLEN            = 1;  /* 'Y' if the CRU was replaced, otherwise 'N' */

   public static final int NI_NETWORK_PORT_SPEED_STRLEN              = 8;
   public static final int NI_NETWORK_PORT_DHCP_HOSTNAME_STRLEN      = 128;
   public static final int NI_IP_ADDRESS_STRLEN                      = 16;
   public static final int NI_NETWORK_PORT_MAC_ADDR_STRLEN           = 12;

    /* For LPER modules next */

   public static final int NI_LOCATION_CRU_SERIAL_STRLEN             = 16; /* serial num may have more than 12 chars for LPERs */
   /**
    * Unlike the location serial above, these CRU widths are the same as the problem-record CRU
    * widths.
    */
   public static final int NI_CRU_ID_STRLEN                          = 12;
   public static final int NI_CRU_PACK_ID_STRLEN                     = 2;
   public static final int NI_CRU_PART_NUM_STRLEN                    = 8;
   /**
    * A single flag byte, the same as the problem-record replaced flag.
    */
   public static final int NI_CRU_RELEVANT_STRLEN                    = 1;  /* 'Y' if this CRU was involved in the error, otherwise 'N' */
   public static final int NI_CRU_DEBUGGING_INFO_STRLEN              = 16;
   public static final int NI_CRU_INFO_RESERVED_STRLEN               = 256;

   public static final int NI_IRC_CARD_PART_NUM_STRLEN               = 8;
   public static final int NI_IRC_CARD_SERIAL_NUM_STRLEN             = 12;
   public static final int NI_IRC_CARD_EC_LEVEL_STRLEN               = 10;
   public static final int NI_IRC_CARD_FIRMWARE_LEVEL_STRLEN         = 32;

    /* Resource group specific defines */

   public static final int NI_RESOURCE_GROUP_LABEL_STRLEN            = 32;
   public static final int NI_RESOURCE_GROUP_USERNAME_STRLEN         = 64;
   public static final int NI_RESOURCE_SCOPE_STRLEN                  = 32;
   public static final int NI_RESOURCE_GROUP_CTRL_FLAGS_STRLEN       = 8;
   public static final int NI_RESOURCE_GROUP_GM_ALLOWED_STRLEN       = 64;


    /* AE specific defines */

   public static final int NI_ESS_BUNDLE_STRLEN                      = 16; // does    include null terminator

    /* Key manager specific defines */

   public static final int NI_KEY_LABEL_STRLEN                       = 64; // does include null terminator
   public static final int NI_CERT_TYPE_STRLEN                       = 4;
   /**
    * A count of groups, not a string length.
    */
   public static final int NI_MAX_ENCRYPTION_GROUPS_SUPPORTED        = 1;
}
