#!/usr/bin/env python3
"""Resolves build/deps/roots.txt into the flat dependency list of build/libs/pom.xml.

Maven cannot resolve most Android libraries by itself: their POMs name AAR dependencies without
<type>aar</type>, use Gradle-style exact ranges ([1.2.3]) and KMP root artifacts whose classes live
in -android/-jvm variants. This script walks the POMs itself (from the registry), lets the highest
version of each group:artifact win (as Gradle does, roots.txt pins override), maps KMP roots to
their -android or -jvm variant, and writes every artifact explicitly with its type and no
transitive dependencies. Run it after changing roots.txt:  python3 build/deps/resolve.py
"""
import os, re, sys, urllib.request, xml.etree.ElementTree as ET

REPO = os.environ.get('MAVEN_REPO_URL', 'https://repo.maven.apache.org/maven2')
HERE = os.path.dirname(os.path.abspath(__file__))
CACHE = os.path.join(os.path.expanduser('~'), '.cache', 'pom-walk')
NS = '{http://maven.apache.org/POM/4.0.0}'
# org.jetbrains.compose/androidx are Compose Multiplatform's redirects to the androidx artifacts.
SKIP_GROUPS = ('org.robolectric', 'junit', 'org.junit', 'org.hamcrest', 'org.jetbrains.compose', 'org.jetbrains.androidx',
               'org.jetbrains.skiko', 'org.json')


def fetch(path):
    cached = os.path.join(CACHE, path.replace('/', '_'))
    if os.path.exists(cached):
        data = open(cached, 'rb').read()
        return data or None
    try:
        data = urllib.request.urlopen(f'{REPO}/{path}', timeout=60).read()
    except Exception:
        data = b''
    os.makedirs(CACHE, exist_ok=True)
    open(cached, 'wb').write(data)
    return data or None


def exists(path):
    cached = os.path.join(CACHE, 'head_' + path.replace('/', '_'))
    if os.path.exists(cached):
        return open(cached).read() == '1'
    try:
        req = urllib.request.Request(f'{REPO}/{path}', method='HEAD')
        ok = urllib.request.urlopen(req, timeout=60).status == 200
    except Exception:
        ok = False
    os.makedirs(CACHE, exist_ok=True)
    open(cached, 'w').write('1' if ok else '0')
    return ok


def pom_path(g, a, v):
    return f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"


def vkey(v):
    parts = re.split(r'[.\-]', v)
    return [(0, int(p)) if p.isdigit() else (-1, p) for p in parts]


class Pom:
    def __init__(self, g, a, v):
        self.g, self.a, self.v = g, a, v
        data = fetch(pom_path(g, a, v))
        self.ok = data is not None
        self.root = ET.fromstring(data) if data else None
        self.props = {'project.version': v, 'project.groupId': g, 'pom.version': v, 'version': v}
        self.managed = {}
        self.parent = None
        if not self.ok:
            return
        par = self.root.find(NS + 'parent')
        if par is not None:
            pg, pa, pv = (par.findtext(NS + x) for x in ('groupId', 'artifactId', 'version'))
            self.parent = Pom(pg, pa, pv)
            if self.parent.ok:
                self.props.update(self.parent.props)
                self.managed.update(self.parent.managed)
            self.props.update({'project.parent.version': pv, 'parent.version': pv})
        props = self.root.find(NS + 'properties')
        if props is not None:
            for p in props:
                self.props[p.tag.replace(NS, '')] = (p.text or '').strip()
        self.props.update({'project.version': v, 'project.groupId': g})
        dm = self.root.find(NS + 'dependencyManagement/' + NS + 'dependencies')
        if dm is not None:
            for d in dm.findall(NS + 'dependency'):
                dg, da, dv = (self.sub(d.findtext(NS + x)) for x in ('groupId', 'artifactId', 'version'))
                if d.findtext(NS + 'scope') == 'import':
                    continue
                if dv:
                    self.managed[(dg, da)] = dv

    def sub(self, s):
        if s is None:
            return None
        for _ in range(5):
            s2 = re.sub(r'\$\{([^}]+)\}', lambda m: self.props.get(m.group(1), m.group(0)), s)
            if s2 == s:
                break
            s = s2
        return s.strip()

    def packaging(self):
        return (self.root.findtext(NS + 'packaging') or 'jar').strip() if self.ok else 'jar'

    def deps(self):
        out = []
        ds = self.root.find(NS + 'dependencies') if self.ok else None
        if ds is None:
            return out
        for d in ds.findall(NS + 'dependency'):
            scope = (d.findtext(NS + 'scope') or 'compile').strip()
            if scope not in ('compile', 'runtime') or (d.findtext(NS + 'optional') or '').strip() == 'true':
                continue
            g, a = self.sub(d.findtext(NS + 'groupId')), self.sub(d.findtext(NS + 'artifactId'))
            v = self.sub(d.findtext(NS + 'version')) or self.managed.get((g, a))
            if not v:
                continue
            v = v.strip('[]()').split(',')[0].strip()
            out.append((g, a, v))
        return out


def variant(g, a, v):
    """KMP root artifacts hold no Android/JVM classes: their Gradle module metadata points
    ("available-at") at the -android or -jvm variant, which is used instead."""
    if a.endswith('-android') or a.endswith('-jvm'):
        return a
    meta = fetch(pom_path(g, a, v)[:-4] + '.module')
    if meta:
        text = meta.decode('utf-8', 'replace')
        for suffix in ('-android', '-jvm'):
            if f'"module": "{a}{suffix}"' in text:
                return a + suffix
    return a


def main():
    pins, nofollow, order = {}, set(), []
    for line in open(os.path.join(HERE, 'roots.txt')):
        line = line.split('#')[0].strip()
        if not line:
            continue
        stop = line.endswith('!')
        g, a, v = line.rstrip('!').split(':')
        pins[(g, a)] = v
        if stop:
            nofollow.add((g, a))
        order.append((g, a))
    chosen = {}
    queue = [(g, a, pins[(g, a)]) for g, a in order]
    seen = set()
    while queue:
        g, a, v = queue.pop(0)
        if g.startswith(SKIP_GROUPS):
            continue
        a = variant(g, a, v)
        key = (g, a)
        if key in pins:
            v = pins[key]
        elif key in chosen and vkey(chosen[key]) >= vkey(v):
            continue
        if (g, a, v) in seen:
            continue
        seen.add((g, a, v))
        pom = Pom(g, a, v)
        if not pom.ok:
            print(f'warning: no POM for {g}:{a}:{v}', file=sys.stderr)
            continue
        chosen[key] = v
        if key not in nofollow:
            queue.extend(pom.deps())
    # An old pre-KMP version of a root artifact holds the same classes as its -android/-jvm variant.
    for g, a in list(chosen):
        if (g, a + '-android') in chosen or (g, a + '-jvm') in chosen:
            del chosen[(g, a)]
    lines = []
    for (g, a), v in sorted(chosen.items()):
        pom = Pom(g, a, v)
        for p in (pom, pom.parent):
            dm = p.root.find(NS + 'dependencyManagement/' + NS + 'dependencies') if p and p.ok else None
            for d in (dm.findall(NS + 'dependency') if dm is not None else []):
                if d.findtext(NS + 'scope') == 'import':
                    bg, ba, bv = (p.sub(d.findtext(NS + x)) for x in ('groupId', 'artifactId', 'version'))
                    if not exists(pom_path(bg, ba, bv)):
                        print(f'error: {g}:{a}:{v} imports {bg}:{ba}:{bv}, which is not served', file=sys.stderr)
        pk = pom.packaging()
        typ = 'aar' if pk == 'aar' else 'jar'
        # a pom-packaged AAR published with a classifier only (the .module names its file)
        meta = fetch(pom_path(g, a, v)[:-4] + '.module') if pk == 'pom' else None
        cls = re.search(rf'"url": "{re.escape(a)}-{re.escape(v)}-(\w+)\.aar"', meta.decode('utf-8', 'replace')) if meta else None
        if cls:
            typ, pk = 'aar:' + cls.group(1), 'aar'
        if pk in ('pom',):
            continue
        if typ == 'jar' and not exists(pom_path(g, a, v)[:-4] + '.jar') and exists(pom_path(g, a, v)[:-4] + '.aar'):
            typ = 'aar'
        lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                     + (f'<type>aar</type><classifier>{typ[4:]}</classifier><scope>provided</scope>' if typ.startswith('aar:')
                        else f'<type>{typ}</type><scope>provided</scope>' if typ != 'jar' else '')
                     + '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    pom_file = os.path.join(HERE, '..', 'libs', 'pom.xml')
    text = open(pom_file).read()
    start, end = '<!-- generated by build/deps/resolve.py: begin -->', '<!-- generated by build/deps/resolve.py: end -->'
    i, j = text.index(start) + len(start), text.index(end)
    text = text[:i] + '\n' + '\n'.join(lines) + '\n    ' + text[j:]
    open(pom_file, 'w').write(text)
    print(f'{len(lines)} artifacts ({sum("<type>aar" in l for l in lines)} AAR) written to build/libs/pom.xml')


if __name__ == '__main__':
    main()
