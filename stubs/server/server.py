#!/usr/bin/env python3
# Stand-in for the app's backend (server_tellario_url: client registration and code check, the user, the
# tutorial, the service catalogue, orders, generated images) and for Google's geocode / place autocomplete /
# place details web APIs (server_google_url = <base>google/maps/api/). It also serves a billing stand-in
# payment page that always answers unpaid (redirects to .../viewOrderStatus?result=fail).
# All answers are computed from the files in data/ and from what was posted; state lives in memory only.
# Start: python3 stubs/server/server.py [--port 8642]   (listens on 127.0.0.1 only; logs to stdout)
# Log lines of note: "CODE <tel> <code>", "USER <id> <tel>", "ORDER <json>", "PAY <id> unpaid".
# For the tests' helper (QStubServer): GET /stub/ping names this stub, GET /stub/log returns the log lines.
# Python 3 standard library only.

import argparse
import colorsys
import json
import math
import os
import re
import secrets
import struct
import sys
import threading
import time
import zlib
from datetime import datetime
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

DATA_DIR = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")
DATA_URL = "http://localhost:8642/"   # base written in the data files; replaced by the real base at load
DEFAULT_IMAGE_SIDE = 300
GEOCODE_MAX_DISTANCE_M = 2000
AUTH_HEADER = "Like-Client-Auth"
STUB_NAME = "beauty-stub-server"

LOG_LINES = []
LOG_LOCK = threading.Lock()


def log(line):
    with LOG_LOCK:
        LOG_LINES.append(line)
        print(line, flush=True)


class ApiError(Exception):
    def __init__(self, status, code, title, description):
        super().__init__(description)
        self.status = status
        self.body = {"code": code, "message": "Запрос не выполнен", "description": description, "title": title}


def load_json(name):
    with open(os.path.join(DATA_DIR, name), encoding="utf-8") as f:
        return json.load(f)


def distance_m(lat1, lng1, lat2, lng2):
    p1, p2 = math.radians(lat1), math.radians(lat2)
    a = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lng2 - lng1) / 2) ** 2
    return 2 * 6371000 * math.asin(math.sqrt(a))


def parse_latlng(text):
    try:
        lat, lng = (float(x) for x in text.split(","))
    except (AttributeError, ValueError):
        return None
    return (lat, lng) if -90 <= lat <= 90 and -180 <= lng <= 180 else None


# ---------------------------------------------------------------------------------------------------------------------
# Images: a solid-colour PNG. For format=jpg the PNG bytes are sent too (as image/png): image decoders
# sniff the content, not the requested name.

def image_colour(image_id):
    hue = (image_id * 0.618033988749895) % 1.0
    r, g, b = colorsys.hsv_to_rgb(hue, 0.35, 0.92)
    return bytes((int(r * 255), int(g * 255), int(b * 255)))


def make_png(width, height, rgb):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)
    row = b"\x00" + rgb * width
    packer = zlib.compressobj(6)
    idat = b"".join(packer.compress(row) for _ in range(height)) + packer.flush()
    header = struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0)
    return b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", header) + chunk(b"IDAT", idat) + chunk(b"IEND", b"")


# ---------------------------------------------------------------------------------------------------------------------

class Store:
    def __init__(self, base_url):
        self.base_url = base_url
        self.lock = threading.Lock()
        text = json.dumps(load_json("catalogue.json"), ensure_ascii=False).replace(DATA_URL, base_url)
        self.catalogue = json.loads(text)
        self.tutorial = load_json("tutorial.json")
        self.addresses = load_json("addresses.json")
        self.options = {o["id"]: o for o in self.catalogue["options"]}
        self.discounts = {d["id"]: d for d in self.catalogue["discounts"]}
        self.codes = {}       # tel -> pending one-time code
        self.users = {}       # tel -> {"id", "tel", "need_rate"}
        self.tokens = {}      # token -> tel
        self.orders = {}      # id -> stored order
        self.next_user_id = 1
        self.next_order_id = 1001

    # -- client ------------------------------------------------------------------------------------------------------

    def register(self, body):
        tel = body.get("tel")
        if not isinstance(tel, str) or not re.fullmatch(r"\d{10}", tel):
            raise ApiError(400, 1001, "Неверный номер", "Введите номер телефона из 10 цифр, например 900 123-45-67")
        code = "%04d" % secrets.randbelow(10000)
        with self.lock:
            self.codes[tel] = code
        log("CODE %s %s" % (tel, code))
        return {"status": "sent", "tel": tel}

    def verify(self, body):
        tel, code = body.get("tel"), body.get("code")
        if not isinstance(tel, str) or not isinstance(code, str):
            raise ApiError(400, 1002, "Неверный запрос", "Нужны номер телефона и код")
        with self.lock:
            expected = self.codes.get(tel)
            if expected is None:
                raise ApiError(400, 1003, "Код не запрошен", "Сначала запросите код для этого номера")
            if not secrets.compare_digest(code, expected):
                raise ApiError(400, 1004, "Неверный код", "Код не подходит, проверьте его и попробуйте снова")
            del self.codes[tel]
            user = self.users.get(tel)
            if user is None:
                user = {"id": self.next_user_id, "tel": tel, "need_rate": False}
                self.next_user_id += 1
                self.users[tel] = user
            token = secrets.token_hex(16)
            self.tokens[token] = tel
        log("USER %d %s" % (user["id"], tel))
        return self.user_json(user, token)

    def user_json(self, user, token):
        return {"id": user["id"], "auth": token, "tel": user["tel"], "need_rate": user["need_rate"]}

    def authorised(self, headers):
        token = headers.get(AUTH_HEADER)
        with self.lock:
            tel = self.tokens.get(token) if token else None
            if tel is None:
                raise ApiError(403, 1010, "Нужен вход", "Сессия не найдена, войдите по номеру телефона снова")
            return self.users[tel], token

    # -- orders ------------------------------------------------------------------------------------------------------

    def applicable(self, discount, ordered_ids):
        return set(discount["contains"]) <= ordered_ids

    def order(self, body, user):
        def bad(description):
            raise ApiError(400, 1020, "Заказ не принят", description)
        items = body.get("options")
        if not isinstance(items, list) or not items:
            bad("В заказе нет услуг")
        price = 0
        for item in items:
            option_id = item.get("attribute_value") if isinstance(item, dict) else None
            option = self.options.get(option_id) if isinstance(option_id, int) else None
            if option is None:
                bad("Услуга %s не найдена" % option_id)
            count = item.get("count")
            if not isinstance(count, int) or not 1 <= count <= option["max_count"]:
                bad("Количество для «%s» должно быть от 1 до %d" % (option["title"], option["max_count"]))
            price += option["price"] * count
        ordered_ids = {item["attribute_value"] for item in items}
        listed = body.get("discounts", "")
        if not isinstance(listed, str) or not re.fullmatch(r"(\d+(,\d+)*)?", listed):
            bad("Неверный список скидок")
        listed_ids = [int(x) for x in listed.split(",")] if listed else []
        used = []
        for discount_id in listed_ids:
            discount = self.discounts.get(discount_id)
            if discount is None or not self.applicable(discount, ordered_ids):
                bad("Скидка %d не подходит к заказу" % discount_id)
            used += discount["contains"]
        if len(used) != len(set(used)):
            bad("Скидки пересекаются по услугам")
        discount_amount = sum(self.discounts[i]["discount"] for i in listed_ids)
        total = body.get("total_order")
        if not isinstance(total, int) or total <= 0:
            bad("Сумма заказа должна быть положительной")
        if total != price - discount_amount:
            bad("Сумма заказа %d не равна %d - %d" % (total, price, discount_amount))
        try:
            datetime.strptime(body.get("datetime_start") or "", "%Y-%m-%dT%H:%M:%S")
        except (TypeError, ValueError):
            bad("Неверная дата визита")
        if not isinstance(body.get("address"), str) or not body["address"].strip():
            bad("Не указан адрес")
        if not all(isinstance(body.get(k), (int, float)) for k in ("address_lat", "address_lon")):
            bad("Не указаны координаты адреса")
        with self.lock:
            order_id = self.next_order_id
            self.next_order_id += 1
            stored = dict(body, id=order_id, client=user["tel"], price=price, paid=False)
            self.orders[order_id] = stored
        log("ORDER " + json.dumps(stored, ensure_ascii=False, separators=(",", ":")))
        return {"id": order_id, "payment_url": "%spay/%d" % (self.base_url, order_id)}

    # -- images ------------------------------------------------------------------------------------------------------

    def image(self, query):
        def number(name, default):
            value = query.get(name, [None])[0]
            if value is None:
                return default
            if not re.fullmatch(r"\d+", value) or int(value) == 0:
                raise ApiError(400, 1030, "Неверный запрос", "Параметр %s должен быть целым числом больше нуля" % name)
            return int(value)
        image_id = number("id", None)
        if image_id is None:
            raise ApiError(400, 1030, "Неверный запрос", "Не указан id картинки")
        if query.get("format", ["png"])[0] not in ("png", "jpg"):
            raise ApiError(400, 1030, "Неверный запрос", "Формат картинки: png или jpg")
        width, height = number("width", None), number("height", None)
        width, height = width or height or DEFAULT_IMAGE_SIDE, height or width or DEFAULT_IMAGE_SIDE
        return make_png(width, height, image_colour(image_id))

    # -- Google ------------------------------------------------------------------------------------------------------

    def component(self, address, kind):
        return next((c["long_name"] for c in address["address_components"] if kind in c["types"]), "")

    def description(self, address):
        return ", ".join(self.component(address, k) for k in ("route", "street_number", "locality", "country"))

    def geocode(self, query):
        point = parse_latlng(query.get("latlng", [""])[0])
        if point is None:
            return {"status": "INVALID_REQUEST", "results": [], "error_message": "Invalid request. Invalid 'latlng' parameter."}
        result_types = query.get("result_type", ["street_address"])[0].split("|")
        near = sorted(self.addresses, key=lambda a: distance_m(point[0], point[1], a["location"]["lat"], a["location"]["lng"]))
        nearest = near[0] if near else None
        if nearest is None or "street_address" not in result_types or distance_m(
                point[0], point[1], nearest["location"]["lat"], nearest["location"]["lng"]) > GEOCODE_MAX_DISTANCE_M:
            return {"status": "ZERO_RESULTS", "results": []}
        return {"status": "OK", "results": [{
            "place_id": nearest["place_id"],
            "formatted_address": nearest["formatted_address"],
            "address_components": nearest["address_components"],
            "geometry": {"location": nearest["location"], "location_type": "ROOFTOP"},
            "types": ["street_address"]}]}

    def autocomplete(self, query):
        text = query.get("input", [""])[0].strip()
        if not text:
            return {"status": "INVALID_REQUEST", "predictions": []}
        words = [w for w in re.split(r"[\s,]+", text.lower()) if w]
        centre = parse_latlng(query.get("location", [""])[0])
        strict = query.get("strictbounds", ["false"])[0] == "true"
        try:
            radius = float(query.get("radius", ["50000"])[0])
        except ValueError:
            return {"status": "INVALID_REQUEST", "predictions": []}
        predictions = []
        for address in self.addresses:
            description = self.description(address)
            if not all(w in description.lower() for w in words):
                continue
            if strict and centre and distance_m(centre[0], centre[1], address["location"]["lat"], address["location"]["lng"]) > radius:
                continue
            terms, offset = [], 0
            for value in description.split(", "):
                terms.append({"offset": offset, "value": value})
                offset += len(value) + 2
            main = ", ".join(t["value"] for t in terms[:2])
            predictions.append({
                "description": description,
                "id": address["place_id"],
                "place_id": address["place_id"],
                "structured_formatting": {"main_text": main, "secondary_text": ", ".join(t["value"] for t in terms[2:])},
                "terms": terms,
                "types": ["street_address", "geocode"]})
        return {"status": "OK" if predictions else "ZERO_RESULTS", "predictions": predictions[:5]}

    def details(self, query):
        place_id = query.get("placeid", [""])[0]
        if not place_id:
            return {"status": "INVALID_REQUEST", "html_attributions": []}
        address = next((a for a in self.addresses if a["place_id"] == place_id), None)
        if address is None:
            return {"status": "NOT_FOUND", "html_attributions": []}
        return {"status": "OK", "html_attributions": [], "result": {
            "place_id": address["place_id"],
            "formatted_address": address["formatted_address"],
            "name": "%s, %s" % (self.component(address, "route"), self.component(address, "street_number")),
            "geometry": {"location": address["location"]},
            "address_components": address["address_components"],
            "types": ["street_address"]}}


# ---------------------------------------------------------------------------------------------------------------------

def html(title, text):
    return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>%s</title></head>"
            "<body><h1>%s</h1><p>%s</p></body></html>" % (title, title, text)).encode("utf-8")


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "BeautyStubServer/1.0"
    store = None

    def do_GET(self):
        self.dispatch("GET")

    def do_POST(self):
        self.dispatch("POST")

    def dispatch(self, method):
        started = time.time()
        url = urlsplit(self.path)
        query = parse_qs(url.query)
        self.status = 0
        try:
            body = self.read_body() if method == "POST" else None
            self.route(method, url.path, query, body)
        except ApiError as e:
            self.send_json(e.body, e.status)
        except Exception as e:  # a bug here must still give the app an answer
            log("FAIL %s %s: %r" % (method, self.path, e))
            self.send_json({"code": 500, "message": "Ошибка сервера", "description": "Внутренняя ошибка сервера",
                            "title": "Ошибка"}, 500)
        if not url.path.startswith("/stub/"):  # the test helper's own polling stays out of the log
            log("HTTP %s %s -> %d (%d ms)" % (method, self.path, self.status, (time.time() - started) * 1000))

    def read_body(self):
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        try:
            body = json.loads(raw.decode("utf-8"))
        except (UnicodeDecodeError, ValueError):
            raise ApiError(400, 1000, "Неверный запрос", "Тело запроса должно быть JSON")
        if not isinstance(body, dict):
            raise ApiError(400, 1000, "Неверный запрос", "Тело запроса должно быть JSON-объектом")
        return body

    def route(self, method, path, query, body):
        store = self.store
        if method == "POST" and path == "/1.0/client":
            self.send_json(store.register(body))
        elif method == "POST" and path == "/1.0/client/verify":
            self.send_json(store.verify(body))
        elif method == "GET" and path == "/1.0/client":
            self.send_json(store.user_json(*store.authorised(self.headers)))
        elif method == "GET" and path == "/1.0/client/tutorial":
            self.send_json(store.tutorial)
        elif method == "GET" and path == "/1.0/client/service":
            self.send_json(store.catalogue)
        elif method == "POST" and path == "/1.0/client/order":
            user, _ = store.authorised(self.headers)
            self.send_json(store.order(body, user))
        elif method == "GET" and path == "/1.0/image":
            self.send(200, "image/png", store.image(query))
        elif method == "GET" and path == "/google/maps/api/geocode/json":
            self.send_json(store.geocode(query))
        elif method == "GET" and path == "/google/maps/api/place/autocomplete/json":
            self.send_json(store.autocomplete(query))
        elif method == "GET" and path == "/google/maps/api/place/details/json":
            self.send_json(store.details(query))
        elif method == "GET" and re.fullmatch(r"/pay/\d+", path):
            self.pay(int(path[5:]))
        elif method == "GET" and path == "/payment/viewOrderStatus":
            self.send(200, "text/html; charset=utf-8", html("Статус оплаты", "Заказ %s" % query.get("order", ["?"])[0]))
        elif method == "GET" and re.fullmatch(r"/promo/\d+", path):
            banner = next((b for b in store.catalogue["banners"] if b["id"] == int(path[7:])), None)
            if banner is None:
                raise ApiError(404, 404, "Не найдено", "Такой акции нет")
            self.send(200, "text/html; charset=utf-8", html(banner["title"], banner["description"]))
        elif method == "GET" and path == "/stub/ping":
            self.send_json({"stub": STUB_NAME, "pid": os.getpid()})
        elif method == "GET" and path == "/stub/log":
            with LOG_LOCK:
                lines = list(LOG_LINES)
            self.send(200, "text/plain; charset=utf-8", "".join(line + "\n" for line in lines).encode("utf-8"))
        else:
            raise ApiError(404, 404, "Не найдено", "Адрес %s %s не найден на сервере" % (method, path))

    def pay(self, order_id):
        # billing stand-in: never takes money, every order stays unpaid
        with self.store.lock:
            known = order_id in self.store.orders
        if not known:
            self.send(404, "text/html; charset=utf-8", html("Заказ не найден", "Заказ %d не найден" % order_id))
            return
        log("PAY %d unpaid" % order_id)
        self.send(302, "text/html; charset=utf-8", b"",
                  {"Location": "%spayment/viewOrderStatus?result=fail&order=%d" % (self.store.base_url, order_id)})

    def send_json(self, value, status=200):
        self.send(status, "application/json; charset=utf-8", json.dumps(value, ensure_ascii=False).encode("utf-8"))

    def send(self, status, content_type, data, headers=None):
        self.status = status
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        for name, value in (headers or {}).items():
            self.send_header(name, value)
        self.end_headers()
        self.wfile.write(data)

    def log_request(self, code="-", size="-"):
        pass  # dispatch logs each request with its status

    def log_message(self, format, *args):
        log("HTTP " + (format % args))


def main():
    parser = argparse.ArgumentParser(description="Stand-in backend, Google web APIs and billing page for the app")
    parser.add_argument("--port", type=int, default=8642)
    port = parser.parse_args().port
    base_url = "http://localhost:%d/" % port
    Handler.store = Store(base_url)
    try:
        server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    except OSError as e:
        sys.exit("cannot listen on 127.0.0.1:%d: %s" % (port, e))
    server.daemon_threads = True
    log("READY %s" % base_url)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
