/*
 * Stand-in game server for the Mission X Android client. This is NOT the real game server
 * (which cannot be had); it is a plain socket.io v4 server over HTTPS on 127.0.0.1 that lets
 * the client be exercised end to end.
 *
 * Everything lives in memory and is lost on restart. Per room (keyed by roomId) it keeps:
 * the players ({id: socket.id, name, role, latitude, longitude}) and the host's socket id,
 * the room settings (game time s, reveal interval min, head start min, zone centre and
 * diameter, voice chat and item spawning flags), the chat history (each line with its side),
 * the gadget counts of both sides, the map objects spawned for a running game, the running
 * flag and its timers.
 *
 * Every reply is computed from what the clients sent. Event names and payload keys follow
 * the client's ServerUpdater (what it emits) and SocketEvents (what it listens for).
 * The access check "checkJustified" is always refused ({code: 1}).
 */
"use strict";

const fs = require("fs");
const path = require("path");
const https = require("https");
const { Server } = require("socket.io");

const PORT = Number(process.env.PORT) || 3000;
const HOST = "127.0.0.1";

// Gadget types are 1-based and shared by both sides. A side's counts (setGadgets keys,
// gadgetsSet arrays) map to types in this order. Index 0 = agents, 1 = Mister X.
const SIDES = [
  { keys: ["noiseAgent", "seekAgent", "fogAgent", "mapAgent", "reviewAgent", "informantAgent",
    "shieldAgent", "nameChangeAgent", "reinforcementAgent"], types: [1, 2, 3, 4, 5, 6, 7, 8, 13] },
  { keys: ["seekMisterX", "fogMisterX", "mapMisterX", "delayMisterX", "monitorMisterX",
    "hackerMisterX", "bombMisterX", "shieldMisterX"], types: [2, 3, 4, 9, 11, 12, 10, 7] },
];
const BOTH_SIDES_TYPES = SIDES[0].types.filter((t) => SIDES[1].types.includes(t));
const MONITOR = 11;
const HACKER = 12;
const PLACEABLE = [10, 13]; // items placed on the map for 60 s (placeItem)
const MONITOR_MS = 60 * 1000;
const PLACED_ITEM_MS = 60 * 1000;
const SERVER_NOTE = 3; // fromRole of the notes the app writes as "Server": they reach both sides

// [side, index into that side's counts] of a gadget type, or null if the side has no such gadget.
const slot = (role, type) => {
  const side = role === 1 ? 1 : 0;
  const idx = SIDES[side].types.indexOf(type);
  return idx < 0 ? null : [side, idx];
};
const pick = (list) => list[Math.floor(Math.random() * list.length)];

const rooms = new Map();

function readSettings(d) {
  return {
    time: d.time, // game length, seconds
    interval: d.interval, // reveal interval, minutes
    headStart: d.headStart, // minutes
    latitude: d.latitude, longitude: d.longitude, // zone centre
    diameter: d.diameter, // metres
    voiceChat: d.voiceChat, spawnItems: d.spawnItems,
  };
}

const revealSeconds = (room) => Math.round(room.settings.interval * 60);
const headStartSeconds = (room) => Math.round(room.settings.headStart * 60);

function playerInfo(room, p) {
  return { id: p.id, name: p.name, role: p.role, latitude: p.latitude, longitude: p.longitude,
    host: p.id === room.hostId };
}

function gadgetsPayload(room) {
  return { gadgetsAgent: room.gadgets[0].slice(), gadgetsMisterX: room.gadgets[1].slice() };
}

function timePayload(room) {
  const max = room.settings.time;
  const left = room.running && room.endsAt
    ? Math.max(0, Math.ceil((room.endsAt - Date.now()) / 1000)) : max;
  return { maxTime: max, time: left, xinterval: revealSeconds(room) };
}

// setVoiceChat, setSpawnItems, setZone to a socket or a whole room.
function sendSettings(room, target) {
  const s = room.settings;
  target.emit("setVoiceChat", { voiceChat: s.voiceChat });
  target.emit("setSpawnItems", { spawnItems: s.spawnItems });
  // zoneRadius carries the diameter as it was sent; the client halves it itself.
  target.emit("setZone", { zoneLatitude: s.latitude, zoneLongitude: s.longitude, zoneRadius: s.diameter });
}

function stopTimers(room) {
  Object.values(room.timers).forEach(clearTimeout); // headStart, reveal, game
  room.timers = {};
  room.endsAt = null;
}

function deleteRoom(room) {
  stopTimers(room);
  Object.values(room.itemTimers).forEach(clearTimeout);
  rooms.delete(room.id);
}

// Random point uniformly inside a circle of radiusM metres around (lat, lon).
function randomPointInZone(lat, lon, radiusM) {
  const dist = radiusM * Math.sqrt(Math.random());
  const bearing = 2 * Math.PI * Math.random();
  const cosLat = Math.max(0.01, Math.cos((lat * Math.PI) / 180));
  return { lat: lat + (dist * Math.cos(bearing)) / 111320,
    lon: lon + (dist * Math.sin(bearing)) / (111320 * cosLat) };
}

const httpsServer = https.createServer({
  key: fs.readFileSync(path.join(__dirname, "server.key")),
  cert: fs.readFileSync(path.join(__dirname, "server.crt")),
});
const io = new Server(httpsServer, { maxHttpBufferSize: 1e7 });

function removePlayer(room, id) {
  if (!room.players.delete(id)) return;
  const s = io.sockets.sockets.get(id);
  if (s) {
    s.leave(room.id);
    if (s.data.roomId === room.id) s.data.roomId = null;
  }
  io.to(room.id).emit("playerDisconnected", { id });
  if (room.players.size === 0) {
    deleteRoom(room);
  } else if (room.hostId === id) {
    room.hostId = room.players.keys().next().value;
    io.to(room.id).emit("setHost", { hostId: room.hostId });
  }
}

// Adds the socket to the room and sends it the room state (join, rejoin).
function enterRoom(socket, room, d, sendRoomExist) {
  const old = rooms.get(socket.data.roomId);
  if (old && old !== room) removePlayer(old, socket.id);
  const p = { id: socket.id, name: d.name, role: d.role, latitude: d.latitude, longitude: d.longitude };
  room.players.set(socket.id, p);
  socket.join(room.id);
  socket.data.roomId = room.id;
  if (sendRoomExist) socket.emit("roomExist", 0);
  const others = [...room.players.values()].filter((q) => q.id !== socket.id);
  socket.emit("getPlayers", others.map((q) => playerInfo(room, q)));
  socket.emit("getChat", room.chat.filter((line) => heardBy(line, p)));
  sendSettings(room, socket);
  socket.emit("gadgetsSet", gadgetsPayload(room));
  socket.to(room.id).emit("newPlayer", playerInfo(room, p));
}

// A player's chat line reaches his own side; server notes reach everyone.
const heardBy = (line, p) => line.fromRole === SERVER_NOTE || line.fromRole === p.role;

// A player entering a running game learns it as at its start, from startTimer.
function sendGameState(room, socket) {
  socket.emit("setHost", { hostId: room.hostId });
  if (room.running && room.endsAt) {
    socket.emit("startTimer", { time: timePayload(room).time, xintervalTime: revealSeconds(room) });
  }
}

// An entry with this name whose socket is gone is dropped (the player is coming back).
function dropStaleNamesake(room, name, selfId) {
  for (const q of room.players.values()) {
    if (name && q.name === name && q.id !== selfId && !io.sockets.sockets.has(q.id)) {
      removePlayer(room, q.id);
    }
  }
}

// ---- game flow ----
function reveal(room) {
  for (const p of room.players.values()) {
    if (p.role === 1) {
      io.to(room.id).emit("playerMoved", { id: p.id, latitude: p.latitude, longitude: p.longitude });
    }
  }
}

function scheduleReveal(room, delayMs) {
  clearTimeout(room.timers.reveal);
  room.timers.reveal = setTimeout(() => {
    if (rooms.get(room.id) !== room || !room.running) return;
    reveal(room);
    scheduleReveal(room, revealSeconds(room) * 1000);
  }, delayMs);
}

function spawnMapObjects(room) {
  const s = room.settings;
  const count = Math.max(6, room.players.size * 3);
  const list = [];
  for (let i = 0; i < count; i++) {
    // Sides take turns (agents, Mister X, both) and every fourth object is a trap, so each side
    // always finds something to pick up; places and gadget types are random.
    const forRole = i % 3;
    const types = forRole === 2 ? BOTH_SIDES_TYPES : SIDES[forRole].types;
    const at = randomPointInZone(s.latitude, s.longitude, s.diameter / 2);
    const o = { objectId: room.nextObjectId++, forRole, objectType: i % 4 === 3 ? 1 : 0,
      itemType: pick(types), lat: at.lat, lon: at.lon };
    room.mapObjects.set(o.objectId, o);
    list.push(o);
  }
  io.to(room.id).emit("addMapObject", list);
}

function beginGame(room) {
  if (rooms.get(room.id) !== room || !room.running) return;
  const s = room.settings;
  room.timers.headStart = null;
  io.to(room.id).emit("startTimer", { time: s.time, xintervalTime: revealSeconds(room) });
  if (s.spawnItems) spawnMapObjects(room);
  if (revealSeconds(room) > 0) scheduleReveal(room, revealSeconds(room) * 1000);
  room.endsAt = Date.now() + s.time * 1000;
  room.timers.game = setTimeout(() => endGame(room, 1), s.time * 1000); // time out: Mister X wins
}

// Stops the game (timers, map objects, running flag) without telling anyone.
function halt(room) {
  stopTimers(room);
  room.mapObjects.clear();
  room.running = false;
}

function endGame(room, winner) {
  halt(room);
  io.to(room.id).emit("end", { winner });
}

// ---- connections ----
io.on("connection", (socket) => {
  socket.data.roomId = null;
  socket.emit("socketID", { id: socket.id });

  const roomOf = (d) => rooms.get(d.roomId);
  // The room and this socket's player in it, or nulls when either is missing.
  const member = (d) => {
    const room = roomOf(d);
    const p = room && room.players.get(socket.id);
    return p ? { room, p } : { room: null, p: null };
  };
  const isHost = (room) => room && room.hostId === socket.id;

  socket.on("checkJustified", () => socket.emit("authorize", { code: 1 })); // always refused

  socket.on("createRoom", (d) => {
    const id = d.roomId;
    if (!id || rooms.has(id)) return socket.emit("ableCreateRoom", 1);
    const old = rooms.get(socket.data.roomId);
    if (old) removePlayer(old, socket.id);
    const room = {
      id, hostId: socket.id, players: new Map(), settings: readSettings(d), chat: [],
      gadgets: [SIDES[0].types.map(() => 0), SIDES[1].types.map(() => 0)],
      running: false, endsAt: null, timers: {}, itemTimers: {},
      mapObjects: new Map(), nextObjectId: 1, monitorUntil: 0,
    };
    rooms.set(id, room);
    room.players.set(socket.id, { id: socket.id, name: "", role: 0, latitude: 0, longitude: 0 });
    socket.join(id);
    socket.data.roomId = id;
    socket.emit("ableCreateRoom", 0);
    sendSettings(room, socket);
    // No setHost/setTime here: they answer getTimerState once the game screen is up.
  });

  socket.on("editRoom", (d) => {
    const room = roomOf(d);
    if (!isHost(room)) return;
    room.settings = readSettings(d);
    sendSettings(room, io.to(room.id));
    io.to(room.id).emit("setTime", timePayload(room));
  });

  socket.on("setGadgets", (d) => {
    const { room } = member(d);
    if (!room) return;
    room.gadgets = SIDES.map((side) => side.keys.map((k) => d[k]));
    io.to(room.id).emit("gadgetsSet", gadgetsPayload(room));
  });

  socket.on("joinRoom", (d) => {
    const room = roomOf(d);
    if (!room) return socket.emit("roomExist", 1);
    const name = d.name;
    const already = d.alreadyInRoom;
    dropStaleNamesake(room, name, socket.id);
    const taken = name && [...room.players.values()].some((q) => q.name === name && q.id !== socket.id);
    if (taken) return socket.emit("roomExist", 2);
    if (room.running && !already) return socket.emit("roomExist", 3);
    enterRoom(socket, room, d, !already);
  });

  socket.on("rejoinRoom", (d) => {
    const room = roomOf(d);
    if (!room) return;
    dropStaleNamesake(room, d.name, socket.id);
    enterRoom(socket, room, d, false);
    sendGameState(room, socket);
  });

  socket.on("getRoomInfo", (d) => {
    const room = roomOf(d);
    socket.emit("roomInfo", !room ? 1 : room.running ? 0 : 3);
  });

  socket.on("getTimerState", (d) => {
    const room = roomOf(d);
    if (!room) return;
    socket.emit("setTime", timePayload(room));
    sendGameState(room, socket);
  });

  socket.on("leaveRoom", (d) => {
    const room = roomOf(d);
    if (room) removePlayer(room, socket.id); // a kicked socket is no longer listed: no-op
    socket.emit("leftRoom", {});
  });

  socket.on("kickPlayer", (d) => {
    const room = roomOf(d);
    const target = d.idkick;
    if (!isHost(room) || target === socket.id || !room.players.has(target)) return;
    io.to(target).emit("playerKicked", { idkick: target });
    removePlayer(room, target); // also sends playerDisconnected {id} to the rest
  });

  socket.on("playerMoved", (d) => {
    const { room, p } = member(d);
    if (!p) return;
    p.latitude = d.latitude;
    p.longitude = d.longitude;
    const moved = { id: p.id, latitude: p.latitude, longitude: p.longitude };
    if (!room.running || p.role !== 1) {
      socket.to(room.id).emit("playerMoved", moved);
    } else {
      // Mister X while the game runs: only his own side sees him; the rest at each reveal.
      for (const q of room.players.values()) {
        if (q.role === 1 && q.id !== p.id) io.to(q.id).emit("playerMoved", moved);
      }
    }
  });

  socket.on("playerNamed", (d) => {
    const { room, p } = member(d);
    if (!p) return;
    p.name = d.name;
    io.to(room.id).emit("playerNamed", { id: p.id, name: p.name });
  });

  socket.on("playerSetRole", (d) => {
    const { room, p } = member(d);
    if (!p) return;
    p.role = d.role;
    io.to(room.id).emit("setRole", { id: p.id, role: p.role });
  });

  socket.on("sendMessage", (d) => {
    const { room } = member(d);
    if (!room) return;
    const line = { name: d.name, message: d.message, time: d.time, fromRole: d.fromRole };
    room.chat.push(line);
    for (const q of room.players.values()) {
      if (q.id !== socket.id && heardBy(line, q)) {
        io.to(q.id).emit("message", line);
      }
    }
  });

  socket.on("voice", (d) => {
    const { room, p } = member(d);
    if (!p) return;
    const fromRole = d.fromRole;
    const audio = d.audio;
    const monitoring = Date.now() < room.monitorUntil;
    for (const q of room.players.values()) {
      if (q.id === p.id) continue;
      io.to(q.id).emit("voiceMessage", { fromRole, audio, startTalking: d.startTalking,
        monitorGadget: monitoring && q.role === 1 && fromRole === 0 });
    }
  });

  socket.on("start", (d) => {
    const room = roomOf(d);
    if (!isHost(room)) return;
    // Durations come from the stored settings, not from this payload.
    halt(room);
    room.running = true;
    const hs = headStartSeconds(room);
    io.to(room.id).emit("headStart", { headStartTime: hs });
    room.timers.headStart = setTimeout(() => beginGame(room), hs * 1000);
  });

  socket.on("stop", (d) => {
    const room = roomOf(d);
    if (!isHost(room)) return;
    halt(room);
    io.to(room.id).emit("stopGame", {});
  });

  socket.on("agentFound", (d) => {
    const { room } = member(d);
    if (room && room.running) endGame(room, 0); // agents win
  });

  socket.on("useGadget", (d) => {
    const { room, p } = member(d);
    if (!p) return;
    const fromRole = d.fromRole;
    const type = d.type;
    const at = slot(fromRole, type);
    if (!at) return; // not a gadget of that side: the client's lookup of it would fail
    room.gadgets[at[0]][at[1]] = Math.max(0, room.gadgets[at[0]][at[1]] - 1);
    io.to(room.id).emit("gadgetUsed", { type, fromRole, fromId: socket.id });
    if (type === HACKER) {
      // It hacks the opponents' phones only.
      for (const q of room.players.values()) {
        if (q.role !== fromRole) io.to(q.id).emit("hackerGadget", {});
      }
    }
    if (type === MONITOR) room.monitorUntil = Date.now() + MONITOR_MS;
  });

  socket.on("addItem", (d) => {
    const { room, p } = member(d);
    if (!room) return;
    // An item for both sides (role 2) goes to the side of the player who picked it up.
    const role = d.role === 0 || d.role === 1 ? d.role : p.role;
    const type = d.type;
    const at = slot(role, type);
    if (!at) return;
    room.gadgets[at[0]][at[1]] += 1;
    io.to(room.id).emit("addItem", { type, role });
  });

  socket.on("placeItem", (d) => {
    const { room } = member(d);
    const type = d.type;
    if (!room || !PLACEABLE.includes(type)) return;
    io.to(room.id).emit("itemPlaced", { type, latitude: d.latitude, longitude: d.longitude });
    clearTimeout(room.itemTimers[type]); // a newer item of the same type gets its full minute
    room.itemTimers[type] = setTimeout(() => {
      delete room.itemTimers[type];
      io.to(room.id).emit("removeItem", { type });
    }, PLACED_ITEM_MS);
  });

  socket.on("triggerItem", (d) => {
    const { room } = member(d);
    const objectId = d.objectId;
    if (!room || !room.mapObjects.has(objectId)) return;
    room.mapObjects.delete(objectId);
    io.to(room.id).emit("useMapObject", { id: socket.id, objectId });
    io.to(room.id).emit("removeMapObject", { objectId });
  });

  socket.on("disconnect", () => {
    const room = rooms.get(socket.data.roomId);
    if (room) removePlayer(room, socket.id);
  });
});

httpsServer.listen(PORT, HOST, () => console.log(`listening on ${PORT}`));
