"""The gateway's start, heartbeat and local jobs, driven as its Python parent does (no server)."""
import os
import signal
import subprocess
import sys
import time

import pytest

from essni_parent import Gateway, GatewayError, ROOT


def test_start_local_helpers_and_messages():
    with Gateway() as gw:
        assert gw.output[0] == "START%d" % gw.port
        ep = gw.entry
        vol_id = ep.getVolumeIdObjOffline("2107-961*75NM971", "60DD")
        assert vol_id.isSuccessful() and ep.getVolIDHexString(vol_id.getData()) == "60DD"
        assert ep.getLssIdObjOffline("2107-961*75NM971", 0x60).getData().getLSSNumber() == 0x60
        assert "75NM971" in str(ep.getEssIdObjOffline("2107-961*75NM971").getData())
        assert ep.convertPPRCState2Str(1).getData().startswith("STATE_FULL_DUPLEX")
        assert ep.convertNIPPRCPathState2Str(1).getData() == "SUCCESS."
        assert ep.isPPRCStateCopyPending(2).getData() is True
        # Error codes are looked up in EssniMessageResources by upper-case hex.
        translate = gw.jvm.com.ibm.storage.hsg.ess.ESSNIResponse.translateErrorCode
        assert translate(-1099694075) == "Error code: BE740005. Error message: Resource not found."
        assert translate(60) == "Error code: 3C. Error message: Authentication failure."
        assert translate(0x7abcdef1).endswith("Error message: Unknown.")
        # A refused connection comes back as a response with its connection code, not an exception.
        r = ep.connectNIService(ep.getServices("127.0.0.1", "", "nobody", "x"), "ExampleClient", "v1")
        assert not r.isSuccessful() and r.getErrorCode() in (50, 60, 70)
        assert r.getMessage().startswith("Error code: %X. Error message: " % r.getErrorCode())


def test_bad_port_arguments():
    with pytest.raises(GatewayError, match="^ERROR$"):
        Gateway(gateway_port="abc")
    with pytest.raises(GatewayError, match="^ERROR: Invalid heart beat port: xyz$"):
        Gateway(heartbeat_port="xyz")
    out = subprocess.run([os.path.join(ROOT, "bin", "essni-gateway"), "1"], capture_output=True,
                         text=True, timeout=60)
    assert out.returncode == 1 and out.stdout.splitlines()[0] == "ERROR"


def test_gateway_ends_with_its_parent():
    # The parent is its own process; once it is killed, its heartbeat socket closes.
    parent = subprocess.Popen(
        [sys.executable, "-c", "import sys, time; sys.path.insert(0, %r)\n"
         "from essni_parent import Gateway\ng = Gateway()\nprint(g.proc.pid, flush=True)\n"
         "time.sleep(300)" % os.path.dirname(os.path.dirname(os.path.abspath(__file__)))],
        stdout=subprocess.PIPE, text=True)
    pid = int(parent.stdout.readline())
    os.kill(parent.pid, signal.SIGKILL)
    parent.wait()
    for _ in range(100):
        try:
            os.kill(pid, 0)
        except ProcessLookupError:
            return
        # A child of the killed parent may stay a zombie until it is reaped; look at its state.
        try:
            with open("/proc/%d/stat" % pid) as f:
                if f.read().split(") ")[1][0] == "Z":
                    return
        except FileNotFoundError:
            return
        time.sleep(0.2)
    os.kill(pid, signal.SIGKILL)
    pytest.fail("gateway %d still runs after its parent was killed" % pid)
