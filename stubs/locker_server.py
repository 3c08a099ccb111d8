"""Stand-in for the secrets API server: keeps environments and secrets in memory.

python3 stubs/locker_server.py PORT ACCESS_KEY_ID SECRET_ACCESS_KEY
"""
import base64
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

AUTH = "Basic " + base64.b64encode(f"{sys.argv[2]}:{sys.argv[3]}".encode()).decode()
store = {"environments": [], "secrets": []}
FIELDS = {"environments": ("name", "external_url", "description"),
          "secrets": ("key", "value", "description", "environment_name")}


def refuse(status, error):
    raise LookupError(status, error)


def route(method, kind, name, env_name, body):
    records, fields = store[kind], FIELDS[kind]
    key, old = fields[0], None
    if name is not None:
        old = next((r for r in records if r[key] == name and r.get("environment_name", "") == env_name), None)
        if old is None:
            refuse(404, f"no {key} {name} in environment {env_name!r}")
    if method == "GET":
        return records if old is None else old
    record = dict(old or {k: "" for k in fields}, **{k: v for k, v in body.items() if k in fields})
    env = record.get("environment_name")
    if not record[key]:
        refuse(400, key + " is empty")
    if env and env not in [e["name"] for e in store["environments"]]:
        refuse(404, "no environment " + env)
    if any(r is not old and r[key] == record[key] and r.get("environment_name") == env for r in records):
        refuse(409, f"{key} {record[key]} exists")
    if old is None:
        records.append(record)
    else:
        old.update(record)
    return record


class Handler(BaseHTTPRequestHandler):
    def answer(self):
        url = urlsplit(self.path)
        parts = [unquote(p) for p in url.path.strip("/").split("/")]
        try:
            if self.headers["Authorization"] != AUTH:
                refuse(401, "wrong credentials")
            if parts[0] not in store or len(parts) > 2 or self.command == ("PATCH", "POST")[len(parts) - 1]:
                refuse(404, "no route " + url.path)
            body = json.loads(self.rfile.read(int(self.headers["Content-Length"] or 0)) or "{}")
            env_name = parse_qs(url.query).get("environment_name", [""])[0]
            status, reply = 200, route(self.command, parts[0], (parts + [None])[1], env_name, body)
        except LookupError as e:
            status, reply = e.args[0], {"error": e.args[1]}
        data = json.dumps(reply).encode()
        self.send_response(status)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    do_GET = do_POST = do_PATCH = answer


server = HTTPServer(("localhost", int(sys.argv[1])), Handler)
print("listening on port", sys.argv[1], flush=True)
server.serve_forever()
