"""Copy-services jobs of ESSNIEntryPoint through the gateway (PPRC pair 1004 -> 1005 over the
seeded path LSS 10 -> LSS 10, FlashCopy 1004 -> 1005); each test leaves the device as it was."""
import time

import pytest

pytestmark = pytest.mark.usefixtures("stack")
IMAGE = "IBM.2107-75NM971"


def ok(response):
    assert response.isSuccessful(), response.getMessage() or str(response.getException())
    return response.getData()


def array(gw, cls, *values):
    out = gw.gateway.new_array(cls, len(values))
    for i, value in enumerate(values):
        out[i] = value
    return out


def vol(gw, ess, number):
    return gw.jvm.com.ibm.storage.ess.ni.identifiers.NIVolumeID(ess.getID(), number)


def state(ep, services, a, b):
    return ok(ep.getPPRCStatus(services, a, b))


def test_metro_mirror_pair(conn, gw):
    ep, services, ess = conn
    a, b = vol(gw, ess, "1004"), vol(gw, ess, "1005")
    ok(ep.createMetroMirror(services, a, b))
    assert state(ep, services, a, b) == 2  # copy pending, then full duplex by itself
    end = time.time() + 30
    while state(ep, services, a, b) != 1:
        assert time.time() < end
    assert ok(ep.isPPRCExist(services, a, b))
    assert len(ok(ep.getRemoteCopies(services, b))) == 1
    assert len(ok(ep.getAllRemoteCopyRelationships(services, ess, "1000", "10FF"))) == 2
    ok(ep.pausePPRC(services, a, b))
    assert state(ep, services, a, b) == 4
    ok(ep.resumePPRC(services, a, b))
    assert state(ep, services, a, b) == 1
    ok(ep.pausePPRC(services, a, b))
    ok(ep.failoverMMPPRC(services, b, a))
    assert state(ep, services, b, a) == 4 and state(ep, services, a, b) == 4
    ok(ep.failbackMMPPRC(services, b, a))
    assert state(ep, services, b, a) == 1 and not ok(ep.isPPRCExist(services, a, b))
    ok(ep.rmPPRC(services, b, a))
    gone = ep.getPPRCStatus(services, b, a)
    assert gone.getException().getClass().getSimpleName() == "NullPointerException"
    assert not ok(ep.isPPRCExist(services, b, a)) and len(ok(ep.getRemoteCopies(services, a))) == 0


def test_pprc_refused_with_code(conn, gw):
    ep, services, ess = conn
    missing = ep.createMetroMirror(services, vol(gw, ess, "1004"), vol(gw, ess, "1006"))
    assert missing.getErrorCode() == 0xF06 and missing.getMessage().endswith("Volumes not found.")
    no_path = ep.createMetroMirror(services, vol(gw, ess, "1004"), vol(gw, ess, "18A0"))
    assert no_path.getErrorCode() == 0x55 and no_path.getMessage().endswith("Path establish failed.")
    assert not ok(ep.isPPRCExist(services, vol(gw, ess, "1004"), vol(gw, ess, "18A0")))


def test_pprc_path_freeze_unfreeze(conn, gw):
    ep, services, ess = conn
    jvm = gw.jvm.com.ibm.storage.ess.ni
    lss = jvm.identifiers.NILSSID(ess.getID(), 0x10)
    assert ok(ep.isPPRCPathSuccess(services, lss, lss)) is True
    ok(ep.freezePPRC(services, lss, lss))
    assert ok(ep.isPPRCPathSuccess(services, lss, lss)) is False
    ok(ep.unfreezePPRC(services, lss, lss))
    # the freeze took the path down: establish it again through the client library
    port = jvm.identifiers.NIFCPPortID
    candidate = jvm.results.NIFCPCandidateConnectionImpl(port(ess.getID(), 0x0000), port(ess.getID(), 0x0130))
    made = services.getPPRCService().establishPath(
        lss, lss, array(gw, jvm.option.NIPPRCEstablishPath),
        array(gw, jvm.application.results.NIPPRCCandidateConnection, candidate))
    assert made.isSuccessful(), made.getCode()
    assert ok(ep.isPPRCPathSuccess(services, lss, lss)) is True


def test_flashcopy(conn, gw):
    ep, services, ess = conn
    jvm = gw.jvm.com.ibm.storage.ess.ni
    a, b = vol(gw, ess, "1004"), vol(gw, ess, "1005")
    pairs = array(gw, jvm.identifiers.NIResourceIDPair, jvm.identifiers.NIResourceIDPair(a, b))
    fc = services.getFlashCopyService()
    options = array(gw, jvm.option.NIFlashCopyEstablish, jvm.option.NIFlashCopyEstablishPersistent.Option,
                    jvm.option.NIFlashCopyEstablishNoBackgroundCopy.Option)
    assert fc.establish(pairs, options)[0].isSuccessful()
    copies = ok(ep.getFlashCopies(services, a))
    assert len(copies) == 1 and copies[0].getAttributes().isSource()
    assert len(ok(ep.getAllFlashCopyRelationships(services, ess, "1000", "10FF"))) == 2
    ok(ep.unfreezeFlashCopy(services, jvm.identifiers.NILSSID(ess.getID(), 0x10)))
    assert fc.withdraw(pairs, array(gw, jvm.option.NIFlashCopyWithdraw))[0].isSuccessful()
    assert len(ok(ep.getFlashCopies(services, b))) == 0
