#!/usr/bin/env python3
"""Stand-in for the app's API server (https://api.example/), for runs and tests on this machine.

Start:  python3 stubs/api-server/server.py PORT [HOST]      (HOST defaults to localhost)
and run the app with the system property api.base.url=http://HOST:PORT/ .

- POST /video/ai/text_recognition, /video/ai/handle_writing_recognition, /video/ai/text_network_recognition
  with {"image": base64 picture}: data {"words_result": [{"words": line}, ...]}, the lines that Debian's
  tesseract (English and simplified Chinese) reads in the picture. /video/ai/office_word_recognition: data
  {"results": [{"words": {"word": line}}, ...]}. A picture it cannot read, or with no text, gets a non-zero
  errorCode and a message.
- POST /feedback/submit and /feedback/submit_v2 with {content_illegal, content_effect, content_other,
  content_type, mobile} keep a record in memory (blank content is refused with a message); POST
  /feedback/list with {content_type, page, page_size} answers data {"list": [{content_illegal, content_effect, content_other, mobile, created_at_stamp}, ...]},
  newest first, created_at_stamp in seconds.
- Answers are {"errorCode": 0, "errorMessage": "", "data": ...}; errors have a non-zero errorCode.
- On the paths that the app's SignInterceptor signs, the headers sign and timestamp must match
  md5(md5(salt + body + timestamp) + timestamp) with the app's salt; a mismatch is refused (HTTP 403).
- Prints "listening on http://HOST:PORT/" once it serves, then one JSON line a request
  ({"method", "path", "headers", "sign"}), which tests read.
"""
import base64
import hashlib
import json
import subprocess
import sys
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

SALT = "YOUR_SIGN_SALT"
SIGNED_PATHS = ("/common/send_code_check", "/video/ai/text_recognition", "/video/ai/text_network_recognition",
                "/video/ai/office_word_recognition", "/video/ai/handle_writing_recognition")
PICTURE_PATHS = ("/video/ai/text_recognition", "/video/ai/handle_writing_recognition",
                 "/video/ai/text_network_recognition")

feedback = []  # records, oldest first
feedback_lock = threading.Lock()


def md5_hex(text):
    return hashlib.md5(text.encode("utf-8")).hexdigest()


def read_lines(image_base64):
    """The text lines tesseract reads in the picture; None when it is no picture it can read."""
    try:
        picture = base64.b64decode(image_base64 or "")
    except ValueError:
        return None
    if not picture:
        return None
    ocr = subprocess.run(["tesseract", "stdin", "stdout", "-l", "eng+chi_sim"], input=picture,
                         capture_output=True, timeout=60)
    if ocr.returncode != 0:
        return None
    return [line.strip() for line in ocr.stdout.decode("utf-8", "replace").splitlines() if line.strip()]


def recognize(path, body):
    lines = read_lines(body.get("image"))
    if lines is None:
        return 1001, "图片无法识别", None
    if not lines:
        return 1002, "未识别到文字", None
    if path in PICTURE_PATHS:
        return 0, "", {"words_result": [{"words": line} for line in lines]}
    return 0, "", {"results": [{"words": {"word": line}} for line in lines]}


def submit_feedback(body):
    if not "".join(str(body.get(k, "")) for k in ("content_illegal", "content_effect", "content_other")).strip():
        return 1003, "反馈内容不能为空", None
    with feedback_lock:
        feedback.append({
            "content_illegal": str(body.get("content_illegal", "")),
            "content_effect": str(body.get("content_effect", "")),
            "content_other": str(body.get("content_other", "")),
            "content_type": int(body.get("content_type", 0)),
            "mobile": str(body.get("mobile", "")),
            "created_at_stamp": int(time.time()),
        })
    return 0, "", {}


def list_feedback(body):
    content_type = int(body.get("content_type", 0))
    page = max(int(body.get("page", 1)), 1)
    page_size = max(int(body.get("page_size", 10)), 1)
    with feedback_lock:
        records = [r for r in reversed(feedback) if r["content_type"] == content_type]
    shown = records[(page - 1) * page_size:page * page_size]
    return 0, "", {"list": [{k: v for k, v in r.items() if k != "content_type"} for r in shown]}


ROUTES = {
    "/video/ai/text_recognition": recognize,
    "/video/ai/handle_writing_recognition": recognize,
    "/video/ai/text_network_recognition": recognize,
    "/video/ai/office_word_recognition": recognize,
    "/feedback/submit": lambda path, body: submit_feedback(body),
    "/feedback/submit_v2": lambda path, body: submit_feedback(body),
    "/feedback/list": lambda path, body: list_feedback(body),
}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        path = self.path.split("?")[0]
        sign = None
        if any(p in path for p in SIGNED_PATHS):
            timestamp = self.headers.get("timestamp", "")
            expected = md5_hex(md5_hex(SALT + raw.decode("utf-8", "replace") + timestamp) + timestamp)
            sign = "ok" if self.headers.get("sign") == expected else "mismatch"
        print(json.dumps({"method": "POST", "path": path, "sign": sign,
                          "headers": {k.lower(): v for k, v in self.headers.items()}}, ensure_ascii=False),
              flush=True)
        if sign == "mismatch":
            return self.answer(403, 403, "sign mismatch", None)
        route = ROUTES.get(path)
        if route is None:
            return self.answer(404, 404, "no such path", None)
        try:
            body = json.loads(raw or b"{}")
        except ValueError:
            return self.answer(400, 400, "body is not JSON", None)
        self.answer(200, *route(path, body))

    def answer(self, status, code, message, data):
        payload = json.dumps({"errorCode": code, "errorMessage": message, "data": data},
                             ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)

    def log_message(self, format, *args):
        pass  # each request is printed as a JSON line instead


def main():
    port = int(sys.argv[1])
    host = sys.argv[2] if len(sys.argv) > 2 else "localhost"
    server = ThreadingHTTPServer((host, port), Handler)
    print("listening on http://%s:%d/" % (host, port), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
