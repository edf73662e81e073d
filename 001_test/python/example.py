"""Drives ESSNIEntryPoint through the Py4J gateway, as a Python program does, and prints the result
of each job group. The console and node must be running (see the README).

    python3 001_test/python/example.py [host [user [password [new-password]]]]

host defaults to 127.0.0.1, user to admin, password to $ESSNI_PASSWORD. With new-password the
user's password is changed first (a new console's admin/admin must be changed before any other
call) and the jobs run signed in with the new one. Capacities are 512-byte blocks (2097152 =
1 GiB). The example works on the seeded device: LSS 0x60, pools P0, P4, P5, volume 60DD, and for
copy services volumes 1004 and 1005 with the PPRC path LSS 10 -> 10; what it creates it removes
again.
"""
import os
import sys
import time

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from essni_parent import Gateway  # noqa: E402

GIB = 2097152


def items(java_list):
    """The elements of a Java list or array (indexed, so py4j needs no iterator)."""
    return [java_list[i] for i in range(len(java_list))] if java_list is not None else []


def show(job, response):
    """Prints one entry-point response: its data when successful, else its message or exception."""
    if response.isSuccessful():
        data = response.getData()
        if data is not None and hasattr(data, "__len__") and not isinstance(data, str):
            texts = [str(item) for item in items(data)]
            data = "%d item(s)%s" % (len(texts), (": " + "; ".join(texts[:3])) if texts else "")
        print("%-34s ok   %.200s" % (job, data))
    else:
        problem = response.getMessage() or response.getException()
        print("%-34s FAIL %s" % (job, problem))
    return response


def main(host="127.0.0.1", user="admin", password=None, new_password=None):
    password = password if password is not None else os.environ.get("ESSNI_PASSWORD", "")
    with Gateway() as gw:
        ep = gw.entry
        # Connect.
        services = ep.getServices(host, "", user, password)
        show("connectNIService", ep.connectNIService(services, "ExampleClient", "v1.0"))
        if new_password is not None:
            changed = services.getSecurityService().modifyUserAccountPassword(user, new_password)
            print("%-34s %s" % ("modifyUserAccountPassword", "ok" if changed.isSuccessful() else "FAIL"))
            services.disconnect()
            services = ep.getServices(host, "", user, new_password)
            show("connectNIService", ep.connectNIService(services, "ExampleClient", "v1.0"))
        try:
            run_jobs(gw, ep, services)
        finally:
            services.disconnect()


def run_jobs(gw, ep, services):
    # Storage images and code level.
    ess = show("getESSs", ep.getESSs(services)).getData()[0]
    show("getCodeLevel", ep.getCodeLevel(services, ess))
    # Client descriptor.
    me = show("getClientDescriptor", ep.getClientDescriptor(services)).getData()
    print("    user:", me.getUserName())

    # Extent pools, their availability and descriptors.
    show("getExtentPoolList", ep.getExtentPoolList(services, ess))
    show("getExtentPool P0", ep.getExtentPool(services, ess, 0))
    pool4 = show("getExtentPool P4", ep.getExtentPool(services, ess, 4)).getData()
    pool5 = show("getExtentPool P5", ep.getExtentPool(services, ess, 5)).getData()
    show("getExtentAvailability P4", ep.getExtentAvailability(services, pool4))
    show("getExtentAvailabilityResults", ep.getExtentAvailabilityResults(services, ess, [0, 4]))
    show("getExtentDescriptors P4", ep.getExtentDescriptors(services, pool4))
    show("getExtentDescriptors P0,P4", ep.getExtentDescriptors(services, ess, [0, 4]))

    # Volumes: list, get, by pool, extent summary, next free numbers.
    show("getVolumes", ep.getVolumes(services, ess))
    vol = show("getVolume 60DD", ep.getVolume(services, ess, "60DD")).getData()
    show("getExtentPoolVolumes P4", ep.getExtentPoolVolumes(services, ess, pool4))
    show("getExtentSummary 60DD", ep.getExtentSummary(services, vol))
    show("getExtentPoolVolumeExtentSummary", ep.getExtentPoolVolumeExtentSummary(services, ess, pool4))
    show("  ... of 60DD", ep.getExtentPoolVolumeExtentSummary(services, ess, ["60DD"]))
    print("%-34s ok   %s" % ("getNextVolumeNumber LSS 60",
                             list(ep.getNextVolumeNumber(services, ess, 0x60, 2))))

    # FB volumes: create with an id, without ids, in a chosen LSS; rename, resize, migrate, remove.
    show("createFB512VolumeWithID 6010", ep.createFB512VolumeWithID(
        services, ess, "6010", "ex_6010", 4, GIB, "STD"))
    made = items(show("createFB512Volumes x2 in P4", ep.createFB512Volumes(
        services, ess, ["ex_a", "ex_b"], pool4, GIB, 2, "STD")).getData())
    made += items(show("createFB512VolumesWithLssID 60", ep.createFB512VolumesWithLssID(
        services, ess, ["ex_c"], pool4, 0x60, GIB, 1, "STD")).getData())
    for result in made:
        print("    %s %s %s" % (result.getVolumeName(), result.getVolumeID(), result.isSuccessful()))
    show("renameVolume 6010", ep.renameVolume(services, ep.getVolume(services, ess, "6010").getData(),
                                              "ex_renamed"))
    show("resizeVolume 6010 to 2 GiB", ep.resizeVolume(services, ess, "6010", 2 * GIB))
    show("migVolume 6010 to P0", ep.migVolume(services, ess, ep.getVolume(services, ess, "6010").getData(), 0))
    print("    6010 now:", ep.getVolume(services, ess, "6010").getData())
    show("removeVolume 6010", ep.removeVolume(services, ess, "6010"))
    for result in made:
        if result.isSuccessful():
            show("removeVolume " + ep.getVolIDHexString(result.getVolumeID()),
                 ep.removeVolume(services, ess, result.getVolumeID()))

    # SCSI host ports: create, get, known and unknown WWPNs.
    port_id = show("createSCSIHostPort", ep.createSCSIHostPort(
        services, ess, 0x10000000C9ABCDEF, "VMWare", "ex_host", "example", 0)).getData()
    port = show("getSCSIHostPort", ep.getSCSIHostPort(services, ess, port_id)).getData()
    show("getSCSIHostPorts", ep.getSCSIHostPorts(services, ess))
    show("queryKnownWWPNs", ep.queryKnownWWPNs(services, ess))
    show("queryUnknownWWPNs", ep.queryUnknownWWPNs(services, ess))

    # Volume groups: create by type and by host type, add and remove volumes, attach and detach.
    show("getVolumeGroups", ep.getVolumeGroups(services, ess))
    v6 = show("getVolumeGroup V6", ep.getVolumeGroup(services, ess, 6)).getData()
    show("getVolumeGroupVolumeList V6", ep.getVolumeGroupVolumeList(services, ess, v6))
    show("getVolumeGroups of 60DD", ep.getVolumeGroups(services, vol))
    host_type = show("getHostTypes All", ep.getHostTypes(services, "All")).getData()[0].getHostType()
    mask_id = show("createVolumeGroup SCSIMASK", ep.createVolumeGroup(
        services, ess, "ex_mask", "SCSIMASK")).getData()
    map_id = show("createVolumeGroup SCSIMAP256", ep.createVolumeGroup(
        services, ess, "ex_map", "SCSIMAP256")).getData()
    host_id = show("createVolumeGroup " + host_type, ep.createVolumeGroup(
        services, ess, "ex_host", host_type)).getData()
    mask = ep.getVolumeGroup(services, ess, mask_id.getVolumeGroupNumber()).getData()
    show("addVolumesToVolumeGroup", ep.addVolumesToVolumeGroup(services, ess, mask, ["60DD", "6100"], -1))
    show("removeVolumesFromVolumeGroup", ep.removeVolumesFromVolumeGroup(services, ess, mask, ["6100"]))
    vmap = ep.getVolumeGroup(services, ess, map_id.getVolumeGroupNumber()).getData()
    show("addVolumeToVolumeGroup map lun 5", ep.addVolumeToVolumeGroup(services, vmap, vol.getID(), 5))
    show("removeVolumeFromVolumeGroup", ep.removeVolumeFromVolumeGroup(services, vmap, vol.getID()))
    mask = ep.getVolumeGroup(services, ess, mask_id.getVolumeGroupNumber()).getData()
    print("    mask group holds 60DD:", ep.volGrpContains(mask, "60DD"))
    show("attachVolumeGroup", ep.attachVolumeGroup(services, ess, port, mask_id.getVolumeGroupNumber()))
    port = ep.getSCSIHostPort(services, ess, port_id).getData()
    show("getVolumeGroup of the port", ep.getVolumeGroup(services, ess, port))
    show("detachVolumeGroup", ep.detachVolumeGroup(services, port))
    for vg_id in (mask_id, map_id, host_id):
        if vg_id is not None:
            show("removeVolumeGroup %s" % vg_id, ep.removeVolumeGroup(services, vg_id))
    show("removeSCSIHostPort", ep.removeSCSIHostPort(services, ess, port_id))

    # Fibre Channel and ESCON ports, CKD LSSs.
    show("getFibreChannelPorts", ep.getFibreChannelPorts(services, ess))
    show("getESCONPorts", ep.getESCONPorts(services, ess))
    show("getCKDLSSs", ep.getCKDLSSs(services, ess))

    # Space-efficient storage on P5: list, create, resize, remove.
    show("getVirtualPools P5", ep.getVirtualPools(services, pool5, False))
    show("createSeFcStorage P5", ep.createSeFcStorage(services, ess, pool5, 2 * GIB, 4 * GIB))
    show("getVirtualPools P5", ep.getVirtualPools(services, pool5, False))
    show("resizeSeFcStorageVirtualCapacity", ep.resizeSeFcStorageVirtualCapacity(services, pool5, GIB, True))
    show("removeSeFcStorage P5", ep.removeSeFcStorage(services, pool5))

    run_copy_services(gw, ep, services, ess)

    # Local helpers: state texts and ids made without a connection.
    show("convertPPRCState2Str 1", ep.convertPPRCState2Str(1))
    show("convertNIPPRCPathState2Str 1", ep.convertNIPPRCPathState2Str(1))
    show("isPPRCStateCopyPending 2", ep.isPPRCStateCopyPending(2))
    show("getEssIdObjOffline", ep.getEssIdObjOffline("2107-961*75NM971"))
    show("getLssIdObjOffline", ep.getLssIdObjOffline("2107-961*75NM971", 0x60))
    show("getVolumeIdObjOffline", ep.getVolumeIdObjOffline("2107-961*75NM971", "60DD"))
    print("%-34s ok   %s" % ("translateErrorCode 0xBE740005",
                             gw.jvm.com.ibm.storage.hsg.ess.ESSNIResponse.translateErrorCode(-1099694075)))


def java_array(gw, cls, *values):
    out = gw.gateway.new_array(cls, len(values))
    for i, value in enumerate(values):
        out[i] = value
    return out


def run_copy_services(gw, ep, services, ess):
    """Metro Mirror 1004 -> 1005 of this image (both sites are this device) and FlashCopy."""
    ni = gw.jvm.com.ibm.storage.ess.ni
    a = ni.identifiers.NIVolumeID(ess.getID(), "1004")
    b = ni.identifiers.NIVolumeID(ess.getID(), "1005")
    lss = ni.identifiers.NILSSID(ess.getID(), 0x10)
    show("isPPRCPathSuccess 10 -> 10", ep.isPPRCPathSuccess(services, lss, lss))
    show("createMetroMirror 1004 -> 1005", ep.createMetroMirror(services, a, b))
    show("getPPRCStatus (2 copy pending)", ep.getPPRCStatus(services, a, b))
    while ep.getPPRCStatus(services, a, b).getData() == 2:
        time.sleep(0.2)
    show("getPPRCStatus (1 full duplex)", ep.getPPRCStatus(services, a, b))
    show("getAllRemoteCopyRelationships", ep.getAllRemoteCopyRelationships(services, ess, "1000", "10FF"))
    show("pausePPRC", ep.pausePPRC(services, a, b))
    show("getPPRCStatus (4 suspended)", ep.getPPRCStatus(services, a, b))
    show("resumePPRC", ep.resumePPRC(services, a, b))
    show("pausePPRC", ep.pausePPRC(services, a, b))
    show("failoverMMPPRC 1005 -> 1004", ep.failoverMMPPRC(services, b, a))
    show("failbackMMPPRC 1005 -> 1004", ep.failbackMMPPRC(services, b, a))
    show("getPPRCStatus 1005 -> 1004", ep.getPPRCStatus(services, b, a))
    show("freezePPRC 10 -> 10", ep.freezePPRC(services, lss, lss))
    show("isPPRCPathSuccess after freeze", ep.isPPRCPathSuccess(services, lss, lss))
    show("unfreezePPRC 10 -> 10", ep.unfreezePPRC(services, lss, lss))
    show("rmPPRC 1005 -> 1004", ep.rmPPRC(services, b, a))
    show("isPPRCExist 1005 -> 1004", ep.isPPRCExist(services, b, a))
    # The freeze took the path down; establish it again through the client library's service.
    port = ni.identifiers.NIFCPPortID
    made = services.getPPRCService().establishPath(lss, lss, java_array(gw, ni.option.NIPPRCEstablishPath),
        java_array(gw, ni.application.results.NIPPRCCandidateConnection,
                   ni.results.NIFCPCandidateConnectionImpl(port(ess.getID(), 0x0000), port(ess.getID(), 0x0130))))
    print("%-34s %s" % ("establishPath 10 -> 10", "ok" if made.isSuccessful() else "FAIL %s" % made.getCode()))
    show("isPPRCPathSuccess 10 -> 10", ep.isPPRCPathSuccess(services, lss, lss))

    # FlashCopy 1004 -> 1005 through the client library's service, then the entry point's jobs.
    fc = services.getFlashCopyService()
    pairs = java_array(gw, ni.identifiers.NIResourceIDPair, ni.identifiers.NIResourceIDPair(a, b))
    made = fc.establish(pairs, java_array(gw, ni.option.NIFlashCopyEstablish,
                                          ni.option.NIFlashCopyEstablishPersistent.Option,
                                          ni.option.NIFlashCopyEstablishNoBackgroundCopy.Option))[0]
    print("%-34s %s" % ("FlashCopy establish 1004 -> 1005", "ok" if made.isSuccessful() else "FAIL %s" % made.getCode()))
    show("getFlashCopies 1004", ep.getFlashCopies(services, a))
    show("getAllFlashCopyRelationships", ep.getAllFlashCopyRelationships(services, ess, "1000", "10FF"))
    show("unfreezeFlashCopy LSS 10", ep.unfreezeFlashCopy(services, lss))
    gone = fc.withdraw(pairs, java_array(gw, ni.option.NIFlashCopyWithdraw))[0]
    print("%-34s %s" % ("FlashCopy withdraw 1004 -> 1005", "ok" if gone.isSuccessful() else "FAIL %s" % gone.getCode()))


if __name__ == "__main__":
    main(*sys.argv[1:5])
