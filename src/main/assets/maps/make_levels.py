#!/usr/bin/env python3
"""Source of the level files (e1m1.map, e1m2.map, e2m1.map) and of the placeholder models in
../models/. Run: python3 make_levels.py

Level files follow FileLevelLoader (java.io.DataOutputStream order, big-endian). Each level is
drawn below as blocks of 8 text lines, top row (7, y = 14) first, ground row (0) last; blocks
join left to right. A cell (c, r) sits at x = 2c, y = 2r; the bird starts at (2, 8) = cell (1, 4).
  tiles:    # rock   T tree (soft)   / rock slope up   \\ rock slope down   . air
  ground:   = ground  * with flower  o with stone  u with bush  E with the goal flag (level end)
  entities: e energy  b barrel  z bees  s shield  w wind  h heart  m mushroom  r red apple
            g green apple  n banana  x watermelon  p honeycomb  c chick  k rival bird  S snake  v bat
"""
import math, os, struct

HERE = os.path.dirname(os.path.abspath(__file__))
MODELS = os.path.join(HERE, '..', 'models')

# Palette indices of mapdata.xml
GROUND, TREE, ROCK, ROCK_UP, ROCK_DOWN = 1, 2, 3, 4, 5   # terrain
FLOWER, BUSH, STONE, GOAL = 1, 2, 3, 4                   # decoration; GOAL has end="true"

# char -> (terrain, shape code read by FileLevelLoader.toTileType, state: 1 soft, 2 hard)
TILES = {'#': (ROCK, 9, 2), 'T': (TREE, 27, 1), '/': (ROCK_UP, 1, 2), '\\': (ROCK_DOWN, 2, 2)}
GROUND_DECO = {'=': [], '*': [FLOWER], 'o': [STONE], 'u': [BUSH], 'E': [GOAL]}
ENTITIES = {'e': 0, 'b': 1, 'z': 2, 's': 3, 'w': 4, 'h': 5, 'm': 6, 'r': 7, 'g': 8,
            'n': 9, 'x': 10, 'p': 11, 'c': 12, 'k': 13, 'S': 14, 'v': 15}
LIFT = {11: 0.6, 14: -0.8}   # the honeycomb hangs from a branch, a snake sits on the rock below

LEVELS = [
    dict(name='e1m1', text='Fly over the meadow and pick up the lost chicks.',
         start=1, end=1, needed=5, map='''
........................................
........................................
...............gg..c.......c........rr..
....rrr..c....g..g......h......s.......c
..................................T.....
...................#.............TT.....
............T......#..T..........TT.....
===*=====================*==============

........................................
.....................c..................
....gg....c...e...........c.............
..w................/##\\.......c.........
........T........./####\\...rrr..........
......T.T......../######\\...............
......T.T......./########\\..............
====o=======u=================*=E======='''),
    dict(name='e1m2', text='Bees guard the woods. Keep clear of them and of the rocks.',
         start=1, end=1, needed=7, map='''
........................................
................c.......................
......nn...c.....................z....c.
....nn..............z......c..Tp........
...........T....#.............T.....b...
..........TTT...#.....c.......T.........
..........TTT...#.........mm..T.........
==*==========u==========*==========o====

.......###.........................c....
.......##...............................
....k..........h......z...e....../##\\...
........c..nnn................../####\\..
..................T....c......./######\\.
......#...........TT..z......./########\\
......#...........TT........./##########
============*===========u===============

....................
....................
..rr......c.........
....k...c...........
...........b........
....................
\\.....m.............
=====*======E======='''),
    dict(name='e2m1', text='Snakes and bats live in the hills. Fly high and watch out!',
         start=1, end=2, needed=8, map='''
...........................######.......
............c...c..........######.......
......x..............c............e..g..
....x......S......v.....s....c.v...gg...
...........#........T...................
..........###.......TT.....######.......
.........#####......TT.....######.......
===*===========o=========u============*=

.................................c......
.c....z.......n.................S.......
S.........w..n.n.c..k..c......./#\\......
#.......c................h..../###\\.....
#....z........T.......b....../#####\\....
#............TTT.T........../#######\\...
#............TTT.T........./#########\\..
=======o==============u=================

..........###.................
.....c....###.................
v.........###...g.............
..xx..T........g...cb.........
......T....c....v.............
......T.......................
......T...###.................
=*============o=======E======='''),
]


def parse_map(text):
    rows = [''] * 8                       # rows[0] is the ground row
    for block in text.strip('\n').split('\n\n'):
        lines = block.split('\n')
        assert len(lines) == 8 and len(set(map(len, lines))) == 1, block
        for i, line in enumerate(lines):
            rows[7 - i] += line
    return rows


def cell(tex, shape=0, state=0, decos=(), depth=0):
    out = struct.pack('>hbbbbbb', tex, shape, state, 0, 0, depth, len(decos))
    return out + b''.join(struct.pack('>h', d) for d in decos)


EMPTY = struct.pack('>h', -1)


def stack(cells):
    while cells and cells[-1] == EMPTY:   # no need to store the air above the top tile
        cells.pop()
    return struct.pack('>b', len(cells)) + b''.join(cells)


def write_level(level):
    rows = parse_map(level['map'])
    width = len(rows[0])
    end = rows[0].index('E')
    base = (2 * end - 2) / 4.0            # seconds from x 2 to the end column at 4 units/s
    gold, silver, bronze = round(base * 1.1), round(base * 1.35), round(base * 1.8)
    out = struct.pack('>H', len(level['name'])) + level['name'].encode()
    out += struct.pack('>H', len(level['text'])) + level['text'].encode()
    out += struct.pack('>bbhhfffbhh', level['start'], level['end'], 0, level['needed'],
                       gold, silver, bronze, 3, width, 0)
    for layer in (2, 1, 0):               # back layer, collision layer, front layer
        for c in range(width):
            if layer == 1:
                cells = [cell(GROUND, 9, 2, GROUND_DECO[rows[0][c]])]
                for r in range(1, 8):
                    t = TILES.get(rows[r][c])
                    cells.append(cell(*t) if t else EMPTY)
            elif layer == 2:              # background: ground, bushes and the odd tree
                cells = [cell(GROUND, decos=[BUSH] if c % 7 == 0 else [])]
                cells.append(cell(TREE) if c % 5 == 2 else EMPTY)
            else:                         # foreground: ground with a few flowers and stones
                cells = [cell(GROUND, decos=[FLOWER] if c % 6 == 3 else [STONE] if c % 11 == 7 else [])]
            out += stack(cells)
    ents = [(ENTITIES[ch], 2.0 * c, 2.0 * r + LIFT.get(ENTITIES[ch], 0.0))
            for r in range(1, 8) for c, ch in enumerate(rows[r]) if ch in ENTITIES]
    out += struct.pack('>h', len(ents))
    for kind, x, y in ents:
        out += struct.pack('>hiiff', kind, 0, 0, x, y)
    with open(os.path.join(HERE, level['name'] + '.map'), 'wb') as f:
        f.write(out)
    chicks = sum(1 for e in ents if e[0] == 12)
    print('%s: %d columns, end column %d, birdies %d of %d, clock %d/%d/%d s, kinds %s' % (
        level['name'], width, end, level['needed'], chicks, gold, silver, bronze,
        sorted(set(e[0] for e in ents))))


# ---- Placeholder models: one solid convex shape each, one Constant colour ----

def hull(verts, faces):
    """Triangulates the polygons and winds every triangle outward from the shape's centre."""
    centre = [sum(v[i] for v in verts) / len(verts) for i in range(3)]
    tris = []
    for f in faces:
        for i in range(1, len(f) - 1):
            a, b, c = verts[f[0]], verts[f[i]], verts[f[i + 1]]
            u = [b[k] - a[k] for k in range(3)]
            w = [c[k] - a[k] for k in range(3)]
            n = [u[1] * w[2] - u[2] * w[1], u[2] * w[0] - u[0] * w[2], u[0] * w[1] - u[1] * w[0]]
            out = sum(n[k] * (a[k] - centre[k]) for k in range(3)) > 0
            tris.append((f[0], f[i], f[i + 1]) if out else (f[0], f[i + 1], f[i]))
    return verts, tris


def box(x0, x1, y0, y1, z0, z1):
    v = [(x, y, z) for x in (x0, x1) for y in (y0, y1) for z in (z0, z1)]
    return hull(v, [(0, 1, 3, 2), (4, 5, 7, 6), (0, 1, 5, 4), (2, 3, 7, 6), (0, 2, 6, 4), (1, 3, 7, 5)])


def wedge(rising):
    """A 2x2x2 cell cut along its diagonal: rising = low on the left, high on the right."""
    top = 1 if rising else -1
    v = [(x, y, z) for (x, y) in ((-1, -1), (1, -1), (top, 1)) for z in (-1, 1)]
    return hull(v, [(0, 2, 4), (1, 3, 5), (0, 1, 3, 2), (2, 3, 5, 4), (4, 5, 1, 0)])


def prism(n, r0, r1, y0, y1, sx=1.0, sz=1.0):
    """n-sided frustum from radius r0 at y0 to r1 at y1 (r1 = 0: a cone), scaled by sx, sz."""
    ring = lambda r, y: [(r * sx * math.cos(a), y, r * sz * math.sin(a))
                         for a in (2 * math.pi * (i + 0.5) / n for i in range(n))]
    v = ring(r0, y0) + (ring(r1, y1) if r1 else [(0, y1, 0)])
    faces = [tuple(range(n))]
    if r1:
        faces += [tuple(range(n, 2 * n))] + [(i, (i + 1) % n, n + (i + 1) % n, n + i) for i in range(n)]
    else:
        faces += [(i, (i + 1) % n, n) for i in range(n)]
    return hull(v, faces)


def ball(r, cy=0.0, sx=1.0, sy=1.0, sz=1.0, seg=8, rings=4):
    """Low-poly ellipsoid."""
    v = [(0, cy - r * sy, 0), (0, cy + r * sy, 0)]
    for j in range(1, rings):
        p = math.pi * j / rings - math.pi / 2
        for i in range(seg):
            a = 2 * math.pi * i / seg
            v.append((r * sx * math.cos(p) * math.cos(a), cy + r * sy * math.sin(p), r * sz * math.cos(p) * math.sin(a)))
    at = lambda j, i: 2 + (j - 1) * seg + i % seg
    faces = [(0, at(1, i), at(1, i + 1)) for i in range(seg)]
    faces += [(1, at(rings - 1, i), at(rings - 1, i + 1)) for i in range(seg)]
    faces += [(at(j, i), at(j, i + 1), at(j + 1, i + 1), at(j + 1, i)) for j in range(1, rings - 1) for i in range(seg)]
    return hull(v, faces)


def diamond(x, y, zb, zf, cy=0.0):
    """Octahedron; with zf > zb it points along +z (the way a bird looks)."""
    v = [(-x, cy, 0), (x, cy, 0), (0, cy - y, 0), (0, cy + y, 0), (0, cy, -zb), (0, cy, zf)]
    return hull(v, [(a, b, c) for a in (0, 1) for b in (2, 3) for c in (4, 5)])


MODEL_SHAPES = {
    # terrain and decoration (mapdata.xml); a cell is 2x2 units centred on the origin
    'ground_block': (box(-1, 1, -1, 1, -1, 1), (0.45, 0.33, 0.2)),
    'tree': (ball(1.0), (0.2, 0.6, 0.2)),
    'rock': (box(-1, 1, -1, 1, -1, 1), (0.5, 0.5, 0.55)),
    'rock_up': (wedge(True), (0.6, 0.6, 0.65)),
    'rock_down': (wedge(False), (0.6, 0.6, 0.65)),
    'flower': (diamond(0.3, 0.3, 0.3, 0.3, cy=1.35), (1.0, 0.4, 0.75)),
    'bush': (ball(0.7, cy=1.1, sy=0.6), (0.15, 0.45, 0.15)),
    'stone': (box(-0.4, 0.4, 1.0, 1.4, -0.3, 0.3), (0.75, 0.75, 0.7)),
    'goal_flag': (box(-0.2, 0.2, 1.0, 9.0, -0.2, 0.2), (1.0, 0.15, 0.15)),
    # pickups and characters (the code names them)
    'energia': (diamond(0.5, 0.6, 0.5, 0.5), (0.1, 0.9, 1.0)),
    'barril': (prism(8, 0.45, 0.45, -0.55, 0.55), (0.6, 0.38, 0.15)),
    'abeja': (ball(0.18, sx=1.4), (0.15, 0.12, 0.02)),
    'escudo': (box(-0.5, 0.5, -0.6, 0.6, -0.12, 0.12), (0.2, 0.4, 1.0)),
    'velocidad': (diamond(0.7, 0.35, 0.15, 0.15), (0.9, 0.95, 1.0)),
    'vida': (diamond(0.55, 0.6, 0.25, 0.25), (1.0, 0.2, 0.4)),
    'seta': (prism(8, 0.55, 0, -0.3, 0.45), (1.0, 0.6, 0.3)),
    'manzana_roja': (ball(0.45), (0.9, 0.1, 0.1)),
    'manzana_verde': (ball(0.45), (0.5, 0.95, 0.2)),
    'platano': (ball(0.7, sy=0.3, sz=0.3), (1.0, 0.9, 0.2)),
    'sandia': (ball(0.6, sy=0.85), (0.05, 0.35, 0.25)),
    'panal': (prism(6, 0.4, 0.4, -0.5, 0.5), (0.85, 0.55, 0.1)),
    'pollo': (ball(0.4), (1.0, 0.95, 0.3)),
    'luchon': (diamond(0.35, 0.3, 0.6, 0.8), (0.2, 0.45, 0.95)),
    'lucho_ala_i': (box(0.1, 1.2, -0.04, 0.04, -0.35, 0.25), (0.5, 0.75, 1.0)),
    'lucho_ala_d': (box(-1.2, -0.1, -0.04, 0.04, -0.35, 0.25), (0.5, 0.75, 1.0)),
    'mur': (diamond(0.25, 0.25, 0.4, 0.5), (0.35, 0.15, 0.4)),
    'mur_i': (box(0.1, 0.9, -0.03, 0.03, -0.3, 0.3), (0.5, 0.25, 0.55)),
    'mur_d': (box(-0.9, -0.1, -0.03, 0.03, -0.3, 0.3), (0.5, 0.25, 0.55)),
    'serpi_cuerpo': (prism(8, 0.45, 0.45, -0.15, 0.15), (0.55, 0.7, 0.1)),
    'serpi_cabeza': (diamond(0.15, 0.15, 0.2, 0.35, cy=0.45), (0.9, 0.35, 0.1)),
    # menu, sky and chapter scenes
    'nido_menu': (prism(8, 0.5, 1.0, 0.0, 2.8), (0.5, 0.33, 0.18)),
    'montana_b_16x32': (prism(4, 8 * math.sqrt(2), 0, 0.0, 14.0, sz=2.0), (0.55, 0.5, 0.45)),
    'montana_b_veg_16x32': (prism(4, 8.4 * math.sqrt(2), 5.4 * math.sqrt(2), 0.0, 5.0, sz=2.0), (0.25, 0.55, 0.2)),
    'skybox/skybox': (prism(16, 28.0, 28.0, -0.5, 0.0), (0.3, 0.5, 0.3)),
    'chapter1_island': (prism(8, 0.5, 0.8, -0.4, 0.0), (0.3, 0.7, 0.25)),
    'chapter2_island': (prism(8, 0.5, 0.8, -0.4, 0.0), (0.85, 0.65, 0.3)),
    'chapter3_island': (prism(8, 0.5, 0.8, -0.4, 0.0), (0.75, 0.8, 0.9)),
}


def write_model(name, shape, colour):
    verts, tris = shape
    lines = ['# placeholder %s, made by maps/make_levels.py' % name]
    lines += ['v %.4g %.4g %.4g' % v for v in verts]
    lines += ['vt 0 0', 'vt 1 0', 'vt 0 1']
    lines.append('usemtl Constant color: %g, %g, %g, 1' % colour)
    lines += ['f %d/1 %d/2 %d/3' % (a + 1, b + 1, c + 1) for a, b, c in tris]
    with open(os.path.join(MODELS, name + '.obj'), 'w') as f:
        f.write('\n'.join(lines) + '\n')


if __name__ == '__main__':
    for level in LEVELS:
        write_level(level)
    os.makedirs(os.path.join(MODELS, 'skybox'), exist_ok=True)
    for name, (shape, colour) in MODEL_SHAPES.items():
        write_model(name, shape, colour)
    print('%d models' % len(MODEL_SHAPES))
