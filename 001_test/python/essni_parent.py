"""The gateway's parent: the part a Python program plays for ESSNIGatewayServer.

It listens on a heartbeat port on 127.0.0.1, starts bin/essni-gateway <gatewayPort> <heartbeatPort>,
reads START<port> (or a line starting with ERROR) from the gateway's stdout, accepts the gateway's
heartbeat connection and keeps it open, then connects py4j's JavaGateway to the port named.
When the heartbeat socket closes (close(), or this process ends) the gateway ends.
"""
import os
import queue
import socket
import subprocess
import threading

from py4j.java_gateway import GatewayParameters, JavaGateway

ROOT = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
SCRIPT = os.path.join(ROOT, "bin", "essni-gateway")


class GatewayError(Exception):
    """The gateway printed an ERROR line, or ended, before START<port>."""


class Gateway:
    """A started gateway: .entry is ESSNIEntryPoint, .jvm the JVM view, .proc the child."""

    def __init__(self, gateway_port=0, heartbeat_port=None, timeout=60, env=None):
        self.heartbeat = None
        self.gateway = None
        self.output = []
        self.listener = socket.socket(socket.AF_INET, socket.SOCK_STREAM)
        self.listener.bind(("127.0.0.1", 0))
        self.listener.listen(1)
        if heartbeat_port is None:
            heartbeat_port = self.listener.getsockname()[1]
        self.proc = subprocess.Popen([SCRIPT, str(gateway_port), str(heartbeat_port)],
                                     stdout=subprocess.PIPE, text=True, env=env)
        lines = queue.Queue()
        threading.Thread(target=self._read, args=(lines,), daemon=True).start()
        try:
            line = lines.get(timeout=timeout)
            if line is None or not line.startswith("START"):
                raise GatewayError(line if line else "gateway ended before START")
            self.port = int(line[len("START"):])
            self.listener.settimeout(timeout)
            self.heartbeat, _ = self.listener.accept()
        except BaseException:
            self.close()
            raise
        self.gateway = JavaGateway(gateway_parameters=GatewayParameters(
            address="127.0.0.1", port=self.port, auto_convert=True))
        self.entry = self.gateway.entry_point
        self.jvm = self.gateway.jvm

    def _read(self, lines):
        # The first START/ERROR line goes to the waiting constructor; every line is kept.
        waiting = True
        for line in self.proc.stdout:
            line = line.rstrip("\n")
            self.output.append(line)
            if waiting and (line.startswith("START") or line.startswith("ERROR")):
                lines.put(line)
                waiting = False
        lines.put(None)

    def close(self, timeout=30):
        """Leaves as a parent does: the heartbeat socket closes and the gateway ends."""
        if self.gateway is not None:
            self.gateway.close()
            self.gateway = None
        if self.heartbeat is not None:
            self.heartbeat.close()
            self.heartbeat = None
        self.listener.close()
        try:
            return self.proc.wait(timeout)
        except subprocess.TimeoutExpired:
            self.proc.kill()
            return self.proc.wait()

    def __enter__(self):
        return self

    def __exit__(self, *exc):
        self.close()
