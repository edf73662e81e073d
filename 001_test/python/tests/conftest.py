"""Fixtures: the console and node started as the README says (fresh temp homes), the gateway
started as its Python parent does, and one connection as admin with the first-start password
changed through the gateway."""
import os
import signal
import subprocess
import sys
import time

import pytest

sys.path.insert(0, os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
from essni_parent import ROOT, Gateway  # noqa: E402

PASSWORD = "passw0rd1"


def _start(script, env, log):
    with open(log, "w") as out:
        return subprocess.Popen([os.path.join(ROOT, "bin", script)], env=env, stdout=out,
                                stderr=subprocess.STDOUT, stdin=subprocess.DEVNULL)


def _stop(proc):
    if proc.poll() is None:
        proc.send_signal(signal.SIGTERM)
        try:
            proc.wait(30)
        except subprocess.TimeoutExpired:
            proc.kill()
            proc.wait()


def _wait_ready(log, proc, timeout=120):
    # The console logs this line once its client ports accept connections.
    end = time.time() + timeout
    while time.time() < end:
        assert proc.poll() is None, "the console ended at start (exit %s)" % proc.returncode
        if log.is_file() and "Ready to receive connections" in log.read_text(errors="replace"):
            return
        time.sleep(0.5)
    pytest.fail("the console did not start")


@pytest.fixture(scope="session")
def stack(tmp_path_factory):
    home = tmp_path_factory.mktemp("essni")
    env = dict(os.environ, ESSNI_DB_HOME=str(home / "db"), ESSNI_LOG_DIR=str(home / "logs"),
               ESSNI_NODE_HOME=str(home / "node"))
    procs = [_start("essni-console", env, home / "console.out")]
    try:
        _wait_ready(home / "logs" / "ni0.log", procs[0])
        procs.append(_start("essni-node", env, home / "node.out"))
        yield home
    finally:
        for proc in reversed(procs):
            _stop(proc)


@pytest.fixture(scope="session")
def gw(tmp_path_factory):
    gateway = Gateway(env=dict(os.environ, JAVA_OPTS="-Dcom.ibm.storage.hsg.ess.py4jlogginglevel=OFF",
                               ESSNI_GATEWAY_LOG_DIR=str(tmp_path_factory.mktemp("gateway"))))
    yield gateway
    gateway.close()


@pytest.fixture(scope="session")
def conn(stack, gw):
    """(entry point, services, storage image) as admin, once the node answers."""
    ep = gw.entry
    first = ep.getServices("127.0.0.1", "", "admin", "admin")
    assert ep.connectNIService(first, "ExampleClient", "v1.0").isSuccessful()
    changed = first.getSecurityService().modifyUserAccountPassword("admin", PASSWORD)
    assert changed.isSuccessful(), changed.getCode()
    first.disconnect()
    services = ep.getServices("127.0.0.1", "", "admin", PASSWORD)
    assert ep.connectNIService(services, "ExampleClient", "v1.0").isSuccessful()
    ess = ep.getESSs(services).getData()[0]
    end = time.time() + 120
    while not ep.getExtentPoolList(services, ess).isSuccessful():
        assert time.time() < end, "the node does not answer"
        time.sleep(1)
    yield ep, services, ess
    services.disconnect()
