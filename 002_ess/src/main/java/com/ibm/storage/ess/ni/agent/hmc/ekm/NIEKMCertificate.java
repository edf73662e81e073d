/*
 * Carries one certificate as raw bytes, together with its name and the number of the key server it
 * belongs to; the constructor sets all three and afterward they are only read.
 */
package com.ibm.storage.ess.ni.agent.hmc.ekm;

import java.io.Serializable;

public class NIEKMCertificate implements Serializable {

   private static final long serialVersionUID = 1L;
   private byte[]            certificate      = null;
   private String            certificateName  = null;
   private int               ekmNum           = -1;

   public NIEKMCertificate(byte[] certificate, String certificateName, int ekmNum) {
      this.certificate = certificate;
      this.certificateName = certificateName;
      this.ekmNum = ekmNum;
   }

   public byte[]
      getCertificate() {
      return certificate;
   }

   public String
      getCertificateName() {
      return certificateName;
   }

   public int
      getEKMNum() {
      return ekmNum;
   }

   @Override
   public String toString() {
      // Leaves out the certificate bytes and logs only the server number and the name.
      return "[ EKM_Server_Number = " + ekmNum + " Certificate_Name = " + certificateName + " ]";
   }

}
