#!/usr/bin/env python3
"""Finds the largest set of source files that compiles: compiles the tree (mvn compile), moves
every file with an error onto the out-of-build list, and repeats until the build is clean.

  fixpoint.py                  shrink the list's build until it compiles
  fixpoint.py --retry          first take the "not compiling yet" files back in, then shrink
  fixpoint.py --retry --only P [P ...]
                               take back only the listed files under these path prefixes
  --list FILE                  work on another copy of the list (default build/out-of-build.txt)
  --build-dir DIR              build output (default build/app/target)
  --rounds N                   stop after N rounds (a quick look at the errors; the list then
                               holds what failed so far)
  --report P [P ...]           at the end, print the errors of the files under these prefixes
                               (first round each was seen failing) and which of them compile

At most three builds run at once on this machine (lock files in /tmp); a build waits for a slot.
"""
import argparse, fcntl, os, re, subprocess, sys, time

ROOT = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
LIST = os.path.join(ROOT, 'build', 'out-of-build.txt')
SLOTS = 3

HEADER = """# Source files of the first commit that the build leaves out (paths from the repository root).
# build/tools/SourceFarm.java reads this list; build/tools/fixpoint.py keeps the second part.
# The README says why each file under "kept out" stays out for good.
"""


def read_list(path):
    kept, trial, section = [], [], None
    for line in open(path):
        s = line.rstrip('\n')
        if s.startswith('# kept out'):
            section = 'kept'
        elif s.startswith('# not compiling yet'):
            section = 'trial'
        if not s.strip() or s.startswith('#'):
            continue
        (kept if section == 'kept' else trial).append(s.strip())
    return kept, trial


def write_list(path, kept, trial):
    with open(path, 'w') as f:
        f.write(HEADER + '\n# kept out (another version, or cannot compile; see README)\n')
        f.write(''.join(p + '\n' for p in sorted(set(kept))))
        f.write('\n# not compiling yet (build/tools/fixpoint.py moves files off this list as they compile)\n')
        f.write(''.join(p + '\n' for p in sorted(set(trial) - set(kept))))


def errors_by_file(output, farm):
    """{repo path: [error lines]} from kotlinc's and javac's messages."""
    errs = {}
    for line in output.splitlines():
        m = re.search(r'(?:file://)?(/[^\s:\[]+\.(?:kt|java))(?::\[?\d+[,:]\d+\]?)', line)
        if not m or ('ERROR' not in line and not line.startswith('e:')):
            continue
        p, rel = m.group(1), None
        for sub, repo in (('main', 'src/main/java'), ('stubs', 'stubs')):
            pre = os.path.join(farm, sub) + '/'
            if p.startswith(pre):
                rel = repo + '/' + p[len(pre):]
        if p.startswith(ROOT + '/') and p[len(ROOT) + 1:].startswith(('src/main/java/', 'stubs/')):
            rel = p[len(ROOT) + 1:]
        if rel:
            msg = line.split(m.group(0), 1)[-1].strip()
            errs.setdefault(rel, [])
            if msg not in errs[rel]:
                errs[rel].append(msg)
    return errs


def take_slot():
    while True:
        for i in range(SLOTS):
            f = open(f'/tmp/alvevik-build-slot-{i}', 'w')
            try:
                fcntl.flock(f, fcntl.LOCK_EX | fcntl.LOCK_NB)
                return f
            except OSError:
                f.close()
        time.sleep(5)


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--retry', action='store_true')
    ap.add_argument('--only', nargs='*', default=None)
    ap.add_argument('--list', default=LIST)
    ap.add_argument('--build-dir', default=os.path.join(ROOT, 'build', 'app', 'target'))
    ap.add_argument('--report', nargs='*', default=None)
    ap.add_argument('--rounds', type=int, default=59)
    ap.add_argument('--kept', action='store_true', help='with --only: take kept-out files under the prefixes back too')
    a = ap.parse_args()
    a.list, a.build_dir = os.path.abspath(a.list), os.path.abspath(a.build_dir)
    kept, trial = read_list(a.list)
    before = list(trial)
    if a.retry and a.kept and a.only:
        moved = [p for p in kept if any(p.startswith(o) for o in a.only)]
        kept, trial = [p for p in kept if p not in moved], trial + moved
    if a.retry:
        retry = [p for p in trial if not a.only or any(p.startswith(o) for o in a.only)]
        trial = [p for p in trial if p not in retry]
        write_list(a.list, kept, trial)
    farm = os.path.join(a.build_dir, 'src')
    os.makedirs(a.build_dir, exist_ok=True)
    first_errors = {}
    for rnd in range(1, a.rounds + 1):
        t = time.time()
        slot = take_slot()
        try:
            r = subprocess.run(['mvn', '-B', '-o', '-q', 'compile', f'-Dapp.build.dir={a.build_dir}',
                                f'-Dout.list={a.list}'], capture_output=True, text=True, cwd=ROOT)
        finally:
            slot.close()
        out = r.stdout + r.stderr
        open(os.path.join(a.build_dir, f'fixpoint-round{rnd}.log'), 'w').write(out)
        if r.returncode == 0:
            print(f'round {rnd}: clean ({time.time() - t:.0f}s); {len(trial)} files on the not-yet list', flush=True)
            break
        errs = errors_by_file(out, farm)
        bad = set(errs) - set(trial)
        for f in bad:
            first_errors.setdefault(f, errs[f])
        if not bad:
            print(out[-5000:])
            write_list(a.list, kept, sorted(set(trial) | set(before)))
            sys.exit(f'round {rnd}: the build fails without a file to blame (see above)')
        trial += sorted(bad)
        write_list(a.list, kept, trial)
        print(f'round {rnd}: {len(bad)} files with errors moved out ({time.time() - t:.0f}s)', flush=True)
    else:
        if a.rounds == 59:
            sys.exit('no fixpoint after 59 rounds')
        print(f'stopped after {a.rounds} rounds', flush=True)
    if a.report is not None:
        prefixes = a.report or ['']
        mine = [f for f in trial if any(f.startswith(p) for p in prefixes)]
        for f in sorted(mine):
            print(f'\n== {f}')
            for e in first_errors.get(f, ['(left out earlier, not tried in this run)'])[:40]:
                print('   ' + e)
        print(f'\n{len(mine)} files under {" ".join(prefixes)} still out of the build')


if __name__ == '__main__':
    main()
