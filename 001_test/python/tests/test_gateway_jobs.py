"""Each job group of ESSNIEntryPoint through the gateway, as Python drives it, against the console
and node started by the fixtures (seeded device: LSS 0x60, pools P0 P1 P4 P5, volumes 60DD 18A0
1004 1005 6100, volume groups V0 V6, host ports 0 and 1, four Fibre Channel ports)."""
import pytest

GIB = 2097152
pytestmark = pytest.mark.usefixtures("stack")


def ok(response):
    assert response.isSuccessful(), response.getMessage() or str(response.getException())
    return response.getData()


def items(java_list):
    return [java_list[i] for i in range(len(java_list))] if java_list is not None else []


def test_connect_images_client(conn):
    ep, services, ess = conn
    assert str(ess.getID()) == "IBM.2107-75NM971"
    assert ok(ep.getClientDescriptor(services)).getUserName() == "admin"
    refused = ep.connectNIService(ep.getServices("127.0.0.1", "", "nobody", "passw0rd1"), "c", "v")
    assert refused.getErrorCode() == 60 and refused.getMessage().endswith("Authentication failure.")


def test_code_level(conn):
    ep, services, ess = conn
    assert ok(ep.getCodeLevel(services, ess)) == "87.51.52.0"


def test_extent_pools(conn):
    ep, services, ess = conn
    pools = items(ok(ep.getExtentPoolList(services, ess)))
    assert sorted(p.getID().getExtentPoolNumber() for p in pools) == [0, 1, 4, 5]
    pool4 = ok(ep.getExtentPool(services, ess, 4))
    assert ok(ep.getExtentAvailability(services, pool4)).isSuccessful()
    assert len(ok(ep.getExtentAvailabilityResults(services, ess, [0, 4]))) == 2


def test_extent_descriptors(conn):
    # through the device's channel-command driver (the niciClient stand-in); fixed-block capacities
    # in tenths of an extent: P4 holds rank R2 (1800 extents) and volume 60DD (10), P0 R0 and three
    ep, services, ess = conn
    pool4 = ok(ep.getExtentPool(services, ess, 4))
    real = ok(ep.getExtentDescriptors(services, pool4)).getRealExtentDescriptor()
    assert (real.getTotalRealCapOfExtentPool(), real.getCapAllocatedRealExtsOnSTD(),
            real.getAvailRealCapOfExtentPool()) == (18000, 100, 17900)
    both = items(ok(ep.getExtentDescriptors(services, ess, [0, 4])))
    assert [(d.getExtentPoolID().getExtentPoolNumber(), d.getRealExtentDescriptor().getAllocatedRealCapOfExtentPool())
            for d in both] == [(0, 300), (4, 100)]
    # a pool the device does not have: FAILED_QUERY_EXTENT_DESCRIPTOR_NO_CONFIGURATION
    missing = items(ok(ep.getExtentDescriptors(services, ess, [2])))[0]
    assert not missing.isSuccessful() and missing.getCode() & 0xFFFFFFFF == 0xBE74130C


def test_volume_queries(conn):
    ep, services, ess = conn
    names = [ep.getVolIDHexString(v.getID()) for v in items(ok(ep.getVolumes(services, ess)))]
    assert "60DD" in names and "18A0" in names
    vol = ok(ep.getVolume(services, ess, "60DD"))
    assert vol.getUserName() == "vol_60DD"
    pool4 = ok(ep.getExtentPool(services, ess, 4))
    in_pool = [ep.getVolIDHexString(v.getID()) for v in items(ok(ep.getExtentPoolVolumes(services, ess, pool4)))]
    assert in_pool == ["60DD"]
    assert ok(ep.getExtentSummary(services, vol)).isSuccessful()
    assert len(ok(ep.getExtentPoolVolumeExtentSummary(services, ess, pool4))) == 1
    assert len(ok(ep.getExtentPoolVolumeExtentSummary(services, ess, ["60DD", "18A0"]))) == 2
    free = list(ep.getNextVolumeNumber(services, ess, 0x60, 3))
    assert len(free) == 3 and 0xDD not in free


def test_fb_volume_create_rename_resize_migrate_remove(conn):
    ep, services, ess = conn
    pool4 = ok(ep.getExtentPool(services, ess, 4))
    made_id = ok(ep.createFB512VolumeWithID(services, ess, "6010", "py_6010", 4, GIB, "STD"))
    assert ep.getVolIDHexString(made_id) == "6010"
    bad = ep.createFB512VolumeWithID(services, ess, "6010", "py_again", 4, GIB, "STD")
    assert not bad.isSuccessful() and bad.getErrorCode() != 0
    made = items(ok(ep.createFB512Volumes(services, ess, ["py_a", "py_b"], pool4, GIB, 2, "STD")))
    in_lss = items(ok(ep.createFB512VolumesWithLssID(services, ess, ["py_c"], pool4, 0x60, GIB, 1, "STD")))
    assert [r.isSuccessful() for r in made + in_lss] == [True] * 3
    assert ep.getVolIDHexString(in_lss[0].getVolumeID()).startswith("60")
    vol = ok(ep.getVolume(services, ess, "6010"))
    ok(ep.renameVolume(services, vol, "py_renamed"))
    ok(ep.resizeVolume(services, ess, "6010", 2 * GIB))
    ok(ep.migVolume(services, ess, ok(ep.getVolume(services, ess, "6010")), 0))
    after = ok(ep.getVolume(services, ess, "6010"))
    assert after.getUserName() == "py_renamed"
    assert after.getRequestedCapacity() == 2 * GIB
    assert after.getExtentPool().getExtentPoolNumber() == 0
    for vol_id in [made_id] + [r.getVolumeID() for r in made + in_lss]:
        ok(ep.removeVolume(services, ess, vol_id))
    assert ep.getVolume(services, ess, "6010").getData() is None


def test_volume_groups_and_host_port_attach(conn):
    ep, services, ess = conn
    port_id = ok(ep.createSCSIHostPort(services, ess, 0x10000000C9ABCD01, "VMWare", "py_host", "", 0))
    host_type = items(ok(ep.getHostTypes(services, "All")))[0].getHostType()
    mask_id = ok(ep.createVolumeGroup(services, ess, "py_mask", "SCSIMASK"))
    map_id = ok(ep.createVolumeGroup(services, ess, "py_map", "SCSIMAP256"))
    host_id = ok(ep.createVolumeGroup(services, ess, "py_host", host_type))
    number = mask_id.getVolumeGroupNumber()
    ok(ep.addVolumesToVolumeGroup(services, ess, ok(ep.getVolumeGroup(services, ess, number)), ["60DD", "6100"], -1))
    ok(ep.removeVolumesFromVolumeGroup(services, ess, ok(ep.getVolumeGroup(services, ess, number)), ["6100"]))
    mask = ok(ep.getVolumeGroup(services, ess, number))
    assert ep.volGrpContains(mask, "60DD") and not ep.volGrpContains(mask, "6100")
    vmap = ok(ep.getVolumeGroup(services, ess, map_id.getVolumeGroupNumber()))
    vol_id = ok(ep.getVolume(services, ess, "60DD")).getID()
    ok(ep.addVolumeToVolumeGroup(services, vmap, vol_id, 5))
    vmap = ok(ep.getVolumeGroup(services, ess, map_id.getVolumeGroupNumber()))
    assert ep.volGrpContains(vmap, vol_id)
    ok(ep.removeVolumeFromVolumeGroup(services, vmap, vol_id))
    port = ok(ep.getSCSIHostPort(services, ess, port_id))
    ok(ep.attachVolumeGroup(services, ess, port, number))
    port = ok(ep.getSCSIHostPort(services, ess, port_id))
    assert ok(ep.getVolumeGroup(services, ess, port)).getID().getVolumeGroupNumber() == number
    ok(ep.detachVolumeGroup(services, port))
    assert ok(ep.getSCSIHostPort(services, ess, port_id)).getVolumeGroup() is None
    for vg_id in (mask_id, map_id, host_id):
        ok(ep.removeVolumeGroup(services, vg_id))
    ok(ep.removeSCSIHostPort(services, ess, port_id))
    assert not ep.getVolumeGroup(services, ess, number).isSuccessful()


def test_scsi_host_ports_and_wwpns(conn):
    ep, services, ess = conn
    before = len(ok(ep.getSCSIHostPorts(services, ess)))
    port_id = ok(ep.createSCSIHostPort(services, ess, 0x10000000C9ABCD02, "VMWare", "py_port", "d", 2))
    port = ok(ep.getSCSIHostPort(services, ess, port_id))
    assert port.getWWPN() == 0x10000000C9ABCD02 and port.getPortGroup() == 2
    assert len(ok(ep.getSCSIHostPorts(services, ess))) == before + 1
    ok(ep.removeSCSIHostPort(services, ess, port_id))
    assert ok(ep.getSCSIHostPort(services, ess, port_id)) is None
    assert ok(ep.queryKnownWWPNs(services, ess)) is not None
    assert ok(ep.queryUnknownWWPNs(services, ess)) is not None


def test_io_ports_and_ckd_lsss(conn):
    ep, services, ess = conn
    assert len(ok(ep.getFibreChannelPorts(services, ess))) == 4
    assert len(ok(ep.getESCONPorts(services, ess))) == 0
    assert len(ok(ep.getCKDLSSs(services, ess))) == 0


def test_space_efficient_storage(conn):
    ep, services, ess = conn
    pool5 = ok(ep.getExtentPool(services, ess, 5))
    assert len(ok(ep.getVirtualPools(services, pool5, False))) == 0
    ok(ep.createSeFcStorage(services, ess, pool5, 2 * GIB, 4 * GIB))
    created = items(ok(ep.getVirtualPools(services, pool5, False)))
    assert len(created) == 1
    ok(ep.resizeSeFcStorageVirtualCapacity(services, pool5, GIB, True))
    resized = items(ok(ep.getVirtualPools(services, pool5, False)))[0]
    assert resized.getVirtualCapacityRequested() == created[0].getVirtualCapacityRequested() + GIB
    ok(ep.removeSeFcStorage(services, pool5))
    assert len(ok(ep.getVirtualPools(services, pool5, False))) == 0

